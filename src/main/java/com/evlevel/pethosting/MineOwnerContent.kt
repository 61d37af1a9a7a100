/*
 * Composable lambda that draws the given activity's MineOwnerScreen inside AppTheme, so it uses
 * that theme.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

class MineOwnerContent(private val activity: MainActivity) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        AppTheme {
            activity.MineOwnerScreen()
        }
    }
}
