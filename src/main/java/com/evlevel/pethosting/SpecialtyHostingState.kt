/*
 * Initial specialty flag: false for a new host. When editing, it is true only if hosttype exactly
 * equals the specialty label, so any other type, including the part-time one, gives false.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SpecialtyHostingState(private val editing: Boolean, private val host: kotlin.jvm.internal.Ref.ObjectRef<Host>) : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = if (!editing) mutableStateOf(false) else {
        if (host.element.hosttype == "专业托管") mutableStateOf(true)
        else mutableStateOf(false)
    }
}
