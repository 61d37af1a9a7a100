package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class HostFlagState(private val isOwner: Boolean, private val hostRef: Ref.ObjectRef<Host>) : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        // Non-owners always start unchecked; owners start checked only when petPrices contains "鸟"
        // anywhere.
        return if (isOwner){
            if (hostRef.element.prices.contains("鸟")) androidx.compose.runtime.mutableStateOf(true) else androidx.compose.runtime.mutableStateOf(false)
        } else {
            androidx.compose.runtime.mutableStateOf(false)
        }
    }
}
