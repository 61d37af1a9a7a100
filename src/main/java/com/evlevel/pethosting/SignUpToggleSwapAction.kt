/*
 * On every call, sets showBasicInfo to true and showAdditionalInfo to false, whatever their
 * current values are.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class SignUpToggleSwapAction(
    private val showBasicInfo: MutableState<Boolean>,
    private val showAdditionalInfo: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showBasicInfo.value = true
        showAdditionalInfo.value = false
    }
}
