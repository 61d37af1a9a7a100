package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kotlin.jvm.internal.Ref

class ShortTermFlagState(
    private val isShortTerm: Boolean,
    private val host: Ref.ObjectRef<Host>
) : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        // Non-short-term callers always get true. Otherwise the flag is true only when hostingType
        // equals "短期托管".
        if (!isShortTerm) {
            return mutableStateOf(true)
        } else {
            return if (host.element.termtype == "短期托管") {
                mutableStateOf(true)
            } else {
                mutableStateOf(false)
            }
        }
    }
}
