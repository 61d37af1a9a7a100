/*
 * Adapts a Boolean MutableState into a callback that overwrites the state's value each time it is
 * invoked.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

private class BooleanStateSetter2(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
