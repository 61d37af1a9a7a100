/*
 * Leaves both Compose boolean states false, with the pulsed one set true and then false within the
 * same call.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class ResetFlagsAction(
    private val pulsedFlag: MutableState<Boolean>,
    private val clearedFlag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        pulsedFlag.value = true
        clearedFlag.value = false
        pulsedFlag.value = false
    }
}
