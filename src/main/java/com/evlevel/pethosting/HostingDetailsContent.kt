/*
 * Wraps the activity's owner hosting-details screen as a composable lambda, fed from its
 * orderBuffer.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class HostingDetailsContent(
    private val activity: MainActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.HostingDetailsForOwnerScreen(activity.orderBuffer)
    }
}
