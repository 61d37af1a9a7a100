/*
 * Builds the initial intro text state: empty when not editing, otherwise the intro of the host
 * held in the ref, read at call time.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class HostTextStateInit(private val editing: Boolean, private val host: kotlin.jvm.internal.Ref.ObjectRef<Host>) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = if (!editing) mutableStateOf("") else mutableStateOf(host.element.intro)
}
