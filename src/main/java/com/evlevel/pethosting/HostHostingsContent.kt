/*
 * Composable lambda that draws the given activity's MyHostingsForHostScreen inside AppTheme, so
 * the screen uses that theme.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

class HostHostingsContent(private val activity: MainActivity) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        AppTheme {
            activity.MyHostingsForHostScreen()
        }
    }
}
