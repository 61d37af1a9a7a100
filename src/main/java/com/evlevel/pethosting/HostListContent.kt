/*
 * Draws the activity's ListOfHostsScreen each time this composable lambda is invoked.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class HostListContent internal constructor(
	private val activity : MainActivity
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		activity.ListOfHostsScreen()
	}
}
