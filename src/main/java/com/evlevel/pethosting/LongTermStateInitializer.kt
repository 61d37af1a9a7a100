package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

internal class LongTermStateInitializer(
    private val isEdit: Boolean,
    private val hostRef: Ref.ObjectRef<Host>,
) : Function0<MutableState<Boolean>> {
    /**
     * The state is true only when editing and the host's termtype matches exactly.
     */
    override fun invoke(): MutableState<Boolean> =
        if (!isEdit) {
            mutableStateOf(false)
        } else if (hostRef.element.termtype == "长期托管") {
            mutableStateOf(true)
        } else {
            mutableStateOf(false)
        }
}
