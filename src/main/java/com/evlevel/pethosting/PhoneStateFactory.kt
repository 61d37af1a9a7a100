package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

class PhoneStateFactory(
    private val isEdit: Boolean,
    private val hostRef: Ref.ObjectRef<Host>
) : () -> MutableState<String> {
    /**
     * Edit mode prefills the state from the host's phone. Otherwise the state starts empty.
     */
    override fun invoke(): MutableState<String> = if (!isEdit) mutableStateOf("") else mutableStateOf(
        hostRef.element.phone
    )
}
