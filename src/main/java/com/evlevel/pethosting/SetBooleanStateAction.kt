/*
 * Boolean callback that copies each value it receives into the wrapped Compose state.
 */
package com.evlevel.pethosting

class SetBooleanStateAction(
    private val state: androidx.compose.runtime.MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        state.value = checked
    }
}
