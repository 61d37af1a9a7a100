/*
 * Supplies the initial fish flag as a fresh MutableState. It is false when not editing; when
 * editing, it is true only if the referenced host's pettype contains "鱼".
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

internal class FishFlagStateFactory(private val isEdit: Boolean,
                                    private val hostRef: Ref.ObjectRef<Host>) : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return when {
            !isEdit -> { mutableStateOf(false) }
            // The host is read through the Ref when invoke runs, not when the factory is built.
            hostRef.element.pettype.contains("鱼") -> { mutableStateOf(true) }
            else -> { mutableStateOf(false) }
        }
    }
}
