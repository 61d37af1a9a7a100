/*
 * Gives the dog price field of the host form its first value: empty for a new form, otherwise the
 * text between "狗:" and "元" in the host's prices.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

internal class DogPriceStateFactory(private val isEdit: Boolean,
                                    private val hostRef: Ref.ObjectRef<Host>) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return when {
            !isEdit -> { mutableStateOf("") }
            hostRef.element.prices.contains("狗") -> {
                // For example, "狗:20元,猫:30元" gives "20".
                mutableStateOf(hostRef.element.prices.substringAfter("狗:").substringBefore("元"))
            }
            else -> {
                mutableStateOf("")
            }
        }
    }
}
