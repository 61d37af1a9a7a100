/*
 * Passes each new checked value from the switch, along with the held state, to
 * MainActivity.setSignUpSwitch.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class SignUpSwitchHandler internal constructor(
	private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
	override fun invoke(checked: Boolean) {
		MainActivity.setSignUpSwitch(state, checked)
	}

}
