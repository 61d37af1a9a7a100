package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

class CatHostingState(private val isOwner: Boolean, private val hostRef: Ref.ObjectRef<Host>) : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return if(isOwner){
            // Substring match: "猫" anywhere in petPrices counts; non-owners always start as false.
            if (hostRef.element.prices.contains("猫")) mutableStateOf(true) else mutableStateOf(false)
        } else mutableStateOf(false)
    }
}
