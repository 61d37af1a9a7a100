package com.evlevel.pethosting

import androidx.compose.runtime.Composable

/**
 * Wraps MainActivity.Homepage as a composable function object.
 */
class HomepageContent internal constructor(
	private val activity : MainActivity
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		activity.Homepage()
	}
}
