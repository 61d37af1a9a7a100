/*
 * Writes the given value to the selected state, and checking also clears all five other states.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

internal class ExclusiveGroupSetterE(
    private val selected: MutableState<Boolean>,
    private val other1: MutableState<Boolean>,
    private val other2: MutableState<Boolean>,
    private val other3: MutableState<Boolean>,
    private val other4: MutableState<Boolean>,
    private val other5: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // Unlike the three-state exclusive setters, false is written too, so unchecking works here
        // and the group can end with nothing selected.
        selected.value = checked
        if (checked) {
            other1.value = false
            other2.value = false
            other3.value = false
            other4.value = false
            other5.value = false
        }
    }
}
