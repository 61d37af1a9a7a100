/*
 * Callback that stores the given text in the shared place-order order state; invoke just delegates
 * to setText.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class PlaceOrderTextSetter(private val placeOrderOrderState: MutableState<String>) : Function1<String, Unit> {
    fun setText(value: String) { placeOrderOrderState.value = value }
    override fun invoke(value: String) = setText(value)
}
