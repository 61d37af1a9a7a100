/*
 * After a three-second pause, closes the order notice and then replaces the activity's whole view
 * with the themed owner hostings screen.
 */
package com.evlevel.pethosting

import androidx.activity.compose.setContent

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.delay

@DelicateCoroutinesApi
internal suspend fun PlaceOrderSetContent(notice: df_notification, activity: MainActivity) =
    run {
        delay(3000)
        notice.dismiss()
        activity.setContent {
            HostingsOwnerScreen(activity)
        }
    }
