/*
 * Decodes oldProfileImage.jpg under AppHelper.externalDir into the bitmap state; the path is
 * joined without a separator, and decodeFile yields null when decoding fails.
 */
package com.evlevel.pethosting

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import app.util.AppHelper

class OldProfileImageLoader(private val state: MutableState<Bitmap?>) : () -> Unit {
    override fun invoke() {
        state.value = BitmapFactory.decodeFile(AppHelper.externalDir + "oldProfileImage.jpg")
    }
}
