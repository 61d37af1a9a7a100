/*
 * Composable that records the current screen as the last one, then draws the owner hosting-details
 * content for its order inside the app theme.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

internal class OwnerHostingDetailsWrapper(
    private val activity: MainActivity,
    private val order: Order,
) {
    @Composable
    operator fun invoke() {
        // This runs on every recomposition, not just once.
        activity.lastScreen = activity.currentScreen
        AppTheme {
            OwnerHostingDetailsContent(activity, order)()
        }
    }
}
