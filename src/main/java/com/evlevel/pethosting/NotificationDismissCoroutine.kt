/*
 * Waits three seconds, dismisses the given notification, then replaces the activity's content with
 * MyHostingsForHostScreen.
 */
package com.evlevel.pethosting

import androidx.activity.compose.setContent
import kotlinx.coroutines.delay
import theme.ScreenWrapper

suspend fun NotificationDismissCoroutine(
    dfNotification: df_notification,
    activity: MainActivity
) {
    // If the coroutine is cancelled during this delay, neither the dismissal nor the screen change
    // runs.
    delay(3000L)
    dfNotification.dismiss()
    activity.setContent {
        ScreenWrapper(screenContent = { activity.MyHostingsForHostScreen() })
    }
}
