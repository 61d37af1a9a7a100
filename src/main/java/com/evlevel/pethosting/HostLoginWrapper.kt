/*
 * Composable function object that, each time it is composed, renders the activity's
 * HostLoginScreen inside ScreenWrapper.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.ScreenWrapper

class HostLoginWrapper(private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ScreenWrapper(screenContent = { activity.HostLoginScreen() })
    }
}
