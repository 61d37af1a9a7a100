/*
 * When invoked from a composable, draws the activity's host-list screen inside the app theme.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

class ListOfHostsContainer(private val activity: MainActivity) {

    @Composable
    operator fun invoke() {
        AppTheme {
            activity.ListOfHostsScreen()
        }
    }
}
