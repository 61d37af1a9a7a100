/*
 * Composable function object that, each time it is composed, renders the activity's
 * MyHostingsForOwnerScreen inside ScreenWrapper.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.ScreenWrapper

class MyHostingsForOwnerWrapper(private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ScreenWrapper(screenContent = { activity.MyHostingsForOwnerScreen() })
    }
}
