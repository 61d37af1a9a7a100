package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

internal class InitialNameStateFactory(private val iff: Boolean,
                                       private val h: Ref.ObjectRef<Host>) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return when {
            !iff -> { mutableStateOf("") }
            h.element.prices.contains("狗") -> {
                mutableStateOf(h.element.prices.substringAfter("狗:").substringBefore("元"))
            }
            else -> {
                mutableStateOf("")
            }
        }
    }
}
