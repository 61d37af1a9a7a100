/*
 * Sets the shared finish-hosting step state to 2, so Compose readers of it recompose.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class FinishHostingStep2(private val finishHostingStepState: MutableState<Int>) : Function0<Unit> {
    override fun invoke() {
        finishHostingStepState.value = 2
    }
}
