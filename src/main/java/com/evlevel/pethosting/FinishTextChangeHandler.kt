/*
 * Handles text changes: invoke sends each new string through onFinishTextChanged to
 * MainActivity.setFinishText, together with the held state.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class FinishTextChangeHandler internal constructor(
	private val state: MutableState<String>
) : (String) -> Unit {
	fun onFinishTextChanged(it: String) {
		MainActivity.setFinishText(state, it)
	}

	override fun invoke(it: String) {
		onFinishTextChanged(it)
	}
}
