/*
 * Handles text changes: invoke sends each new string through onSignUpTextChanged to
 * MainActivity.setSignUpText, together with the held state.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class SignUpTextChangeHandler internal constructor(
	private val state: MutableState<String>
) : (String) -> Unit {
	fun onSignUpTextChanged(it: String) {
		MainActivity.setSignUpText(state, it)
	}

	override fun invoke(it: String) {
		onSignUpTextChanged(it)
	}
}
