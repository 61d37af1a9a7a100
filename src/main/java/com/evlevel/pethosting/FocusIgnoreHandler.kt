/*
 * Focus-change callback that ignores the FocusState it receives and does nothing.
 */
package com.evlevel.pethosting

import androidx.compose.ui.focus.FocusState

object FocusIgnoreHandler : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        return Unit
    }
}
