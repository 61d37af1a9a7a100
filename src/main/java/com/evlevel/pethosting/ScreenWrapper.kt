/*
 * Records the current screen as the last screen, then draws the hostings screen inside AppTheme.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

@Composable
internal fun ScreenWrapper(activity: MainActivity) {
    activity.lastScreen = activity.currentScreen
    AppTheme {
        HostingsScreenContent(activity)
    }
}
