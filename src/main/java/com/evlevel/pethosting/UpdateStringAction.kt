/*
 * Callback that writes every string it receives into the held Compose state, replacing the
 * previous value.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class UpdateStringAction(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
