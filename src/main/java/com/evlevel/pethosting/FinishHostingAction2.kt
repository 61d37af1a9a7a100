/*
 * Callback with no arguments that passes the held step state and the value 5 to
 * MainActivity.setFinishStep.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class FinishHostingAction2 internal constructor(
	private val state: MutableState<Int>
): () -> Unit {
	override fun invoke() {
		MainActivity.setFinishStep(state, 5)
	}
}
