/*
 * Callback that writes each received Boolean into the shared isLongTermTrusting state, so its
 * readers recompose.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class PlaceOrderToggle(
    private val isLongTermTrusting: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(b: Boolean) {
        isLongTermTrusting.value = b
    }
}
