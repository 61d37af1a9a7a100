/*
 * Gives a callable that takes a FocusState and does nothing, for wherever a focus-change callback
 * is required but no reaction is wanted.
 */
package com.evlevel.pethosting

import androidx.compose.ui.focus.FocusState

object FocusStateIgnorer {
    operator fun invoke(it: FocusState) {}
}
