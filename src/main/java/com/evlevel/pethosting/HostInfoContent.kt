/*
 * Composable content that shows the activity's host info screen for its buffered host, passing
 * true.
 */
package com.evlevel.pethosting

class HostInfoContent(private val activity: MainActivity) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() {
        activity.HostInfoScreen(activity.hostBuffer, true)
    }
}
