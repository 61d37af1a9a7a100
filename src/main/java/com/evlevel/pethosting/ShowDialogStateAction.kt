/*
 * Sets three shared boolean states to true, false, false, the reverse of HideDialogStateAction's
 * first two.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class ShowDialogStateAction(
    private val flag1: MutableState<Boolean>,
    private val flag2: MutableState<Boolean>,
    private val flag3: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag1.value = true
        flag2.value = false
        flag3.value = false
    }
}
