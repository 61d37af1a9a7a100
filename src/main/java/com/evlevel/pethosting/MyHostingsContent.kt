/*
 * Composable content lambda that renders the activity's my-hostings screen for a host user.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class MyHostingsContent internal constructor(
	private val activity : MainActivity
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		activity.MyHostingsForHostScreen()
	}
}
