/*
 * Sets the shared finish-hosting step state to 4, so Compose readers of it recompose.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class FinishHostingStep4(private val finishHostingStepState: MutableState<Int>) : Function0<Unit> {
    override fun invoke() {
        finishHostingStepState.value = 4
    }
}
