/*
 * Resets the sign-up step flags: steps one and two are cleared and step three is set to true, so
 * only step three then reads as done.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

internal class ResetSignUpStateAction(
    private val step1Done: MutableState<Boolean>,
    private val step2Done: MutableState<Boolean>,
    private val step3Done: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        step1Done.value = false
        step2Done.value = false
        step3Done.value = true
    }
}
