/*
 * Shows a read-only host info screen in place of the activity's content, but only when the host
 * status is exactly "可接单".
 */
package com.evlevel.pethosting

import androidx.activity.compose.setContent
import theme.ScreenWrapper

class AcceptableOrderCheck(
    private val host: Host,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        if (host.status == "可接单") {
            activity.setContent {
                // Runs during composition, so it records whichever screen was current then.
                activity.lastScreen = activity.currentScreen
                ScreenWrapper(screenContent = { activity.HostInfoScreen(host = host, readOnly = true) })
            }
        }
    }
}
