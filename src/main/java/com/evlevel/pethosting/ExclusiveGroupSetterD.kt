/*
 * Checking selects this state and clears the two others; an unchecked call is ignored, so this
 * setter never unchecks the selected option.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

internal class ExclusiveGroupSetterD(
    private val selected: MutableState<Boolean>,
    private val other1: MutableState<Boolean>,
    private val other2: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            selected.value = checked
            other1.value = false
            other2.value = false
        }
    }
}
