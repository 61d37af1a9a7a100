/*
 * Draws HostListContent, and through it the activity's ListOfHostsScreen, inside AppTheme.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

class HostListSurface internal constructor(
	private val activity : MainActivity
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		AppTheme {
			HostListContent(activity).invoke()
		}
	}
}
