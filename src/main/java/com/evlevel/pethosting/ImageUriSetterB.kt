/*
 * Callback that stores each picked Uri, null included, into the shared state; invoke simply
 * forwards to setUri.
 */
package com.evlevel.pethosting

import android.net.Uri
import androidx.compose.runtime.MutableState

class ImageUriSetterB(private val state: MutableState<Uri?>) : (Uri?) -> Unit {
    fun setUri(uri: Uri?) {
        state.value = uri
    }

    override fun invoke(uri: Uri?) = setUri(uri)
}
