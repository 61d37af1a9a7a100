/*
 * Singleton factory that returns a new Compose boolean state, starting false, on every call.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object BooleanStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
