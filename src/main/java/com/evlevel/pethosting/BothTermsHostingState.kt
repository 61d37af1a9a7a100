package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

class BothTermsHostingState(private val isEdit: Boolean, private val hostRef: Ref.ObjectRef<Host>) : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        // Exact match on "长短期托管"; any other termtype, or a new form, starts as false.
        return if (isEdit) { if (hostRef.element.termtype == "长短期托管") mutableStateOf(true) else mutableStateOf(false) } else mutableStateOf(false)
    }
}
