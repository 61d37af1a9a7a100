package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

/**
 * Checkbox handler writing the given value into one state, touching no other state.
 */
internal class SingleFlagSetter(private val flag: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        flag.value = checked
    }
}
