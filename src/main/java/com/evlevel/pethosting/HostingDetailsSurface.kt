/*
 * Copies the activity's currentScreen into lastScreen on every composition, then shows
 * HostingDetailsContentB for the held order inside AppTheme.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

class HostingDetailsSurface internal constructor(
	private val activity : MainActivity,
	private val order : Order
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		activity.lastScreen = activity.currentScreen
		AppTheme { HostingDetailsContentB(activity, order).invoke() }
	}
}
