/*
 * Draws the activity's serverUnreachableScreen each time this composable lambda is invoked.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class ServerUnreachableContent internal constructor(
	private val activity : MainActivity
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		activity.serverUnreachableScreen()
	}
}
