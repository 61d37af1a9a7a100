/*
 * Zero-argument callback that starts the supplied result launcher with an image MIME filter as its
 * input.
 */
package com.evlevel.pethosting

import android.net.Uri

class PickImageLauncherAction(
    private val launcher: androidx.activity.compose.ManagedActivityResultLauncher<String, Uri?>,
) : () -> Unit {
    override fun invoke() {
        launcher.launch("image/*")
    }
}
