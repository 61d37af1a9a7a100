/*
 * Composable content lambda that renders the activity's list-of-hosts screen, taking no arguments.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class ListOfHostsContent internal constructor(
	private val activity : MainActivity
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		activity.ListOfHostsScreen()
	}

}
