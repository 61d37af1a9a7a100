package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

/**
 * Gives the initial flag. It is true only when editing a host whose prices contains "其它". It is
 * false for a new form.
 */
class OtherPetFlagStateInit(private val isEdit: Boolean, private val host: Ref.ObjectRef<Host>) : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        // host.element is read only when isEdit, so for a new form it is never touched.
        if (isEdit) {
            if (host.element.prices.contains("其它")) {
                return mutableStateOf(true)
            } else {
                return mutableStateOf(false)
            }
        } else {
            return mutableStateOf(false)
        }
    }

}
