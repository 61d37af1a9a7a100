/*
 * Composable callable that draws the activity's owner hosting-details screen for the order it
 * holds.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

internal class OwnerHostingDetailsContent(
    private val activity: MainActivity,
    private val order: Order,
) {
    @Composable
    operator fun invoke() {
        activity.HostingDetailsForOwnerScreen(order)
    }
}
