/*
 * Overwrites the wrapped Compose string state with whatever value it receives.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

internal class HostNameUpdater(
    private val state: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(v: String) {
        state.value = v
    }
}
