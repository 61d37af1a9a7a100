/*
 * Callback that writes the given boolean into the shared place-order screen flag state.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class PlaceOrderFlagSetterAlt(private val placeOrderScreenState: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        placeOrderScreenState.value = value
    }
}
