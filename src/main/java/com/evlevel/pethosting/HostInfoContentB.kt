/*
 * A composable function value that, when invoked, draws the activity's HostInfoScreen for its
 * hostBuffer, with false as the second argument.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class HostInfoContentB internal constructor(
	private val activity : MainActivity
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		activity.HostInfoScreen(activity.hostBuffer, false)
	}

}
