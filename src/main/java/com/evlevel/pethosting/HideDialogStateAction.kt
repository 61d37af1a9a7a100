/*
 * Sets three shared Compose boolean states to a fixed pattern of false, true, false, so repeated
 * calls change nothing further.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class HideDialogStateAction(
    private val flag1: MutableState<Boolean>,
    private val flag2: MutableState<Boolean>,
    private val flag3: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag1.value = false
        flag2.value = true
        flag3.value = false
    }
}
