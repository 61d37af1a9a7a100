/*
 * Focus-change callback that ignores the FocusState it receives and does nothing.
 */
package com.evlevel.pethosting

import androidx.compose.ui.focus.FocusState

private val NoOpFocusListener: (FocusState) -> Unit = { focusState -> }
