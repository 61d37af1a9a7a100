/*
 * Coroutine body that waits, dismisses the given notification dialog, then replaces the activity's
 * whole UI with the owner's hostings screen inside the app theme.
 */
package com.evlevel.pethosting

import androidx.activity.compose.setContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import theme.AppTheme

internal class NotificationDismissCoroutine2(
    private val notification: df_notification,
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 3000 ms; if the coroutine is cancelled here, the later steps never run.
        delay(3000L)
        notification.dismiss()
        activity.setContent {
            AppTheme {
                activity.MyHostingsForOwnerScreen()
            }
        }
    }
}
