/*
 * Composable lambda that draws the activity's HostSignUpScreen inside AppTheme, always passing
 * true as its argument.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

class HostSignUpContent(private val activity: MainActivity) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        AppTheme {
            activity.HostSignUpScreen(true)
        }
    }
}
