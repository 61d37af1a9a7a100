/*
 * Action that shows the basic section: it sets showBasicInfo to true and showAdditionalInfo to
 * false.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class SignUpToggleAction(
    private val showBasicInfo: MutableState<Boolean>,
    private val showAdditionalInfo: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showBasicInfo.value = true
        showAdditionalInfo.value = false
    }
}
