/*
 * Suspending block that pauses for three seconds, then calls dismiss on the notification passed
 * in.
 */
package com.evlevel.pethosting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class LocalLawNotice(private val notification: df_notification) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        notification.dismiss()
    }
}
