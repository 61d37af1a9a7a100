/*
 * Fills a Compose bitmap state from the host's profile image in the app's external directory.
 */
package com.evlevel.pethosting

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import app.util.AppHelper

internal class HostProfileImageLoader(
    private val host: Host,
    private val bitmap: MutableState<Bitmap?>,
) : Function0<Unit> {
    override fun invoke() {
        // Decoding is skipped while a bitmap is present; a failed decode leaves null, so a later
        // call tries again.
        if (bitmap.value == null) {
            val file =
                AppHelper
                    .externalDir + "profile_" + host.id + ".jpg"
            bitmap.value = BitmapFactory.decodeFile(file)
        }
    }
}
