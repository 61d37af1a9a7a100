/*
 * Used as a text field's change callback, it writes each new text into the given Compose string
 * state.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class HostSignUpTextSetter2(private val state: MutableState<String>) : (String) -> Unit {

    fun onValueChange(it: String) {
        state.value = it
    }

    override fun invoke(it: String) {
        onValueChange(it)
    }
}
