package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

/**
 * Draws the owner's hostings screen inside AppTheme, using a separate content class, like the host
 * version.
 */
class MyHostingsForOwnerWrapper(private val activity: MainActivity) {

    class MyHostingsForOwnerContent(private val activity: MainActivity) {

        @Composable
        operator fun invoke() {
            activity.MyHostingsForOwnerScreen()
        }
    }

    @Composable
    operator fun invoke() {
        AppTheme {
            MyHostingsForOwnerContent(activity).invoke()
        }
    }
}
