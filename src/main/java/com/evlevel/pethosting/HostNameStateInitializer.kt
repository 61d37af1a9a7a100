/*
 * Builds the starting Compose state for a host name: an empty string when not editing, otherwise
 * the nickname of the host held in the shared reference.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

internal class HostNameStateInitializer(
    private val isEdit: Boolean,
    private val hostRef: Ref.ObjectRef<Host>,
) : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> =
        if (!isEdit) {
            mutableStateOf("")
        } else {
            // The reference is read when invoked, so its element must already be set in edit mode.
            mutableStateOf(hostRef.element.nickname)
        }
}
