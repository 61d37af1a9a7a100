/*
 * Draws the activity's FinishHostingScreen with hostBuffer and orderBuffer, reading both from the
 * activity each time it runs.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class FinishHostingContent internal constructor(
	private val activity : MainActivity
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		activity.FinishHostingScreen(activity.hostBuffer, activity.orderBuffer)
	}
}
