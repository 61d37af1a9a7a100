/*
 * Exposes a String MutableState as a (String) -> Unit callback; both invoke and setText assign the
 * new text.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

internal class SetTextAction(private val text: MutableState<String>) : (String) -> Unit {
    fun setText(it: String) {
        text.value = it
    }

    override fun invoke(value: String) {
        setText(value)
    }
}
