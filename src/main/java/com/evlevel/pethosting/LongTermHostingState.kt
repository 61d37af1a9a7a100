package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

class LongTermHostingState(private val isOwner: Boolean, private val hostRef: Ref.ObjectRef<Host>) : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        // Exact match on "长短期托管"; any other hostingType, or a non-owner, starts as false.
        return if (isOwner) { if (hostRef.element.termtype == "长短期托管") mutableStateOf(true) else mutableStateOf(false) } else mutableStateOf(false)
    }
}
