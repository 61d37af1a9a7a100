/*
 * Suspends for 3000 ms, then dismisses the given notification dialog.
 */
package com.evlevel.pethosting

import kotlinx.coroutines.delay

internal class DismissDialogAfterDelay(private val dialog: df_notification) {
    suspend operator fun invoke() {
        delay(3000)
        dialog.dismiss()
    }
}
