/*
 * Draws the activity's host-list screen inside AppTheme: the outer invoke applies the theme, and a
 * nested content object, made anew on each call, draws the screen.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

class ListOfHostsWrapperAlt(private val activity: MainActivity) {

    class ListOfHostsContentAlt(private val activity: MainActivity) {

        @Composable
        operator fun invoke() {
            activity.ListOfHostsScreen()
        }
    }

    @Composable
    operator fun invoke() {
        AppTheme {
            ListOfHostsContentAlt(activity).invoke()
        }
    }

}
