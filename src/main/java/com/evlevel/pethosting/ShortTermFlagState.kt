package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kotlin.jvm.internal.Ref

class ShortTermFlagState(
    private val isEdit: Boolean,
    private val host: Ref.ObjectRef<Host>
) : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        // A new form always gets true. When editing, the flag is true only when termtype
        // equals "短期托管".
        if (!isEdit) {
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
