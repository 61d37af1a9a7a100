/*
 * Waits three seconds in a coroutine, then dismisses the given notification.
 */
package com.evlevel.pethosting

private class DismissNotificationTimerB(private val notification: df_notification) {
    suspend fun invoke() {
        kotlinx.coroutines.delay(3000)
        notification.dismiss()
    }
}
