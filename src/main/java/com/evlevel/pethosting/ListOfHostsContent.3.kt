package com.evlevel.pethosting

import androidx.compose.runtime.Composable

/**
 * Wraps the host list screen as a callable composable for content lambdas.
 */
internal class ListOfHostsContent(
    private val activity: MainActivity,
) {
    @Composable
    operator fun invoke() {
        activity.ListOfHostsScreen()
    }
}
