/*
 * Copies currentScreen into lastScreen on every composition, then draws HostInfoContent inside
 * AppTheme.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

class HostInfoSurface internal constructor(
	private val activity : MainActivity
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		activity.lastScreen = activity.currentScreen
		AppTheme { HostInfoContent(activity).invoke() }
	}
}
