/*
 * Dismisses the given df_notification after suspending for three seconds, so run must be called
 * from a coroutine. If that coroutine is cancelled during the delay, the dismissal never happens.
 */
package com.evlevel.pethosting

import kotlinx.coroutines.delay

class PreLoginDismissTask(private val dialog: df_notification) {
    suspend fun run() {
        delay(3000)
        dialog.dismiss()
    }
}
