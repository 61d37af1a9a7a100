/*
 * Callback that writes the given boolean into the shared host sign-up screen flag state.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class HostSignUpFlagSetterC(private val hostSignUpScreenState: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        hostSignUpScreenState.value = value
    }
}
