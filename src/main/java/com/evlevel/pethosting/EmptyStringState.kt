/*
 * Supplies a Compose text state that starts empty, a new one per call.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class EmptyStringState : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = androidx.compose.runtime.mutableStateOf("")
}
