package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

/**
 * Splits the themed wrapper from the content, so the host list screen draws inside AppTheme.
 */
class ListOfHostsWrapper(private val activity: MainActivity) {

    /**
     * Calls the host list screen without a theme, so it relies on the caller.
     */
    class ListOfHostsContent(private val activity: MainActivity) {

        @Composable
        operator fun invoke() {
            activity.ListOfHostsScreen()
        }
    }

    @Composable
    operator fun invoke() {
        AppTheme {
            ListOfHostsContent(activity).invoke()
        }
    }
}
