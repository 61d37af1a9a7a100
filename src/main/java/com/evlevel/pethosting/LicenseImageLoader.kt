/*
 * Decodes oldLicenseImage.jpg from AppHelper's external directory into the shared license bitmap
 * state.
 */
package com.evlevel.pethosting

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import app.util.AppHelper

class LicenseImageLoader(private val licenseImageState: MutableState<Bitmap?>) : Function0<Unit> {
    override fun invoke() {
        // A missing or undecodable file sets the state to null.
        licenseImageState.value =
            BitmapFactory.decodeFile(AppHelper.externalDir + "oldLicenseImage.jpg")
    }
}
