/*
 * Stores each string it is called with in the wrapped Compose state, overwriting the previous
 * value.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

internal class HostFieldUpdater(
    private val state: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(v: String) {
        state.value = v
    }
}
