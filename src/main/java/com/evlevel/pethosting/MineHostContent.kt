/*
 * Composable lambda that draws the given activity's MineHostScreen inside AppTheme, so it uses
 * that theme.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

class MineHostContent (private val activity: MainActivity) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        AppTheme {
            activity.MineHostScreen()
        }
    }
}
