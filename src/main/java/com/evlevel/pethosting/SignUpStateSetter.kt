/*
 * Callback that stores each received Boolean in showAdditionalInfo, a state shared with whoever
 * created it.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class SignUpStateSetter(
    private val showAdditionalInfo: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(newState: Boolean) {
        showAdditionalInfo.value = newState
    }
}
