package com.evlevel.pethosting

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class ImagePickAction(private val launcher: ManagedActivityResultLauncher<String, Uri?>) : () -> Unit {
    override fun invoke() = launcher.launch("image/*")
}
