/*
 * A composable function value that, when invoked, draws the activity's HostingDetailsForHostScreen
 * for the order it was built with.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class HostingDetailsContentB internal constructor(
	private val activity : MainActivity,
	private val order : Order
): @Composable () -> Unit {

	@Composable
	override fun invoke() {
		activity.HostingDetailsForHostScreen(order)
	}
}
