/*
 * Suspends for 3000 ms, then dismisses the dialog with dismissAllowingStateLoss, so the dismissal
 * still goes through after state has been saved.
 */
package com.evlevel.pethosting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun CoroutineScope.dismissAfterDelay(dialog: df_notification) {
    delay(3000L)
    dialog.dismissAllowingStateLoss()
}
