package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

class CatHostingState(private val isEdit: Boolean, private val hostRef: Ref.ObjectRef<Host>) : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return if(isEdit){
            // Substring match: "猫" anywhere in prices counts; a new form always starts as false.
            if (hostRef.element.prices.contains("猫")) mutableStateOf(true) else mutableStateOf(false)
        } else mutableStateOf(false)
    }
}
