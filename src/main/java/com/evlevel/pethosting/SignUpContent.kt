/*
 * Composable content that wraps HostSignUpScreen in AppTheme, passing false as its only argument.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

private class SignUpContent(private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme {
            activity.HostSignUpScreen(false)
        }
    }
}
