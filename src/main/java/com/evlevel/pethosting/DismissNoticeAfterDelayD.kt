package com.evlevel.pethosting

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.delay

@DelicateCoroutinesApi
private suspend fun DismissNoticeAfterDelay(notice: df_notification) = run {
    // Suspends the caller for 3000 ms (3 s), then closes the notice.
    delay(3000L)
    notice.dismiss()
}
