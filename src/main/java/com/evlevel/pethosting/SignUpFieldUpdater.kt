/*
 * Text-field callback that copies each new string into the shared state; invoke delegates to
 * onValueChange.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class SignUpFieldUpdater(private val state: MutableState<String>) : (String) -> Unit {
    fun onValueChange(newValue: String) {
        state.value = newValue
    }

    override fun invoke(newValue: String) = onValueChange(newValue)
}
