package com.evlevel.pethosting

import androidx.activity.compose.setContent
import kotlinx.coroutines.delay
import app.util.AppHelper

// Waits three seconds, closes the dialog and shows the hostings screen for the stored role.
suspend fun showPollingMessage(dialog: df_notification, activity: MainActivity) {
    delay(3_000L)
    dialog.dismissAllowingStateLoss()
    // The role is read once per branch. Any role other than the two options leaves the dialog
    // closed and the content unchanged.
    if (activity.tinyDB.getInt("role") == AppHelper.roleHost) {
        activity.setContent {
            MyHostingsForHostWrapper(activity).invoke()
        }
    } else if (activity.tinyDB.getInt("role") == AppHelper.roleOwner) {
        activity.setContent {
            MyHostingsForOwnerWrapper(activity).invoke()
        }
    }
}
