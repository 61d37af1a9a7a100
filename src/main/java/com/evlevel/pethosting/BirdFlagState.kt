package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class BirdFlagState(private val isEdit: Boolean, private val hostRef: Ref.ObjectRef<Host>) : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        // A new form always starts unchecked; an edit starts checked only when prices contains "鸟"
        // anywhere.
        return if (isEdit){
            if (hostRef.element.prices.contains("鸟")) androidx.compose.runtime.mutableStateOf(true) else androidx.compose.runtime.mutableStateOf(false)
        } else {
            androidx.compose.runtime.mutableStateOf(false)
        }
    }
}
