/*
 * Callback that stores the given text in the shared host sign-up order state; invoke just
 * delegates to setText.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class HostSignUpTextSetter(private val hostSignUpOrderState: MutableState<String>) : Function1<String, Unit> {
    fun setText(value: String) { hostSignUpOrderState.value = value }
    override fun invoke(value: String) = setText(value)
}
