/*
 * Initial part-time flag: true when creating a new host. When editing, it is true only if the
 * host's hosttype exactly equals the part-time label, so any other type gives false.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PartTimeHostingState(private val editing: Boolean, private val host: kotlin.jvm.internal.Ref.ObjectRef<Host>) : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = if (!editing) mutableStateOf(true) else {
        if (host.element.hosttype == "兼职托管") mutableStateOf(true)
        else mutableStateOf(false)
    }
}
