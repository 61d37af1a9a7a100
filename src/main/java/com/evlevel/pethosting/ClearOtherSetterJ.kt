/*
 * Writes the given value to one state; only checking also clears the paired state, unchecking
 * leaves it alone.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

internal class ClearOtherSetterJ(
    private val selected: MutableState<Boolean>,
    private val other: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        selected.value = checked
        if (checked) {
            other.value = false
        }
    }
}
