/*
 * Draws the activity's host-side hostings screen inside AppTheme: the outer invoke applies the
 * theme, and a nested content object, made anew on each call, draws the screen.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

class MyHostingsForHostWrapper(private val activity: MainActivity) {

    class MyHostingsForHostContent(private val activity: MainActivity) {

        @Composable
        operator fun invoke() {
            activity.MyHostingsForHostScreen()
        }
    }

    @Composable
    operator fun invoke() {
        AppTheme {
            MyHostingsForHostContent(activity).invoke()
        }
    }
}
