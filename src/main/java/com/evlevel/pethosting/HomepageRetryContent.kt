/*
 * Draws the activity's Homepage composable each time this composable lambda is invoked.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class HomepageRetryContent internal constructor(
	private val activity : MainActivity
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		activity.Homepage()
	}

}
