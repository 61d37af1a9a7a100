/*
 * Draws the activity's ListOfHostsScreen, which is the same call that HostListContent makes.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class ListOfHostsBodyContent internal constructor(
	private val activity : MainActivity
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		activity.ListOfHostsScreen()
	}

}
