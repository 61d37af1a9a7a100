package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

class DogStateInitializer(
	private val isEdit: Boolean,
	private val host: Ref.ObjectRef<Host>
) : () -> MutableState<Boolean> {
	/**
	 * True only when isEdit is set and prices contains 狗; any price text is ignored.
	 */
	override fun invoke(): MutableState<Boolean> {
		return when (isEdit) {
			false -> mutableStateOf(false)
			true -> {
				if ("狗" in host.element.prices) {
					mutableStateOf(true)
				} else {
					mutableStateOf(false)
				}
			}
		}
	}

}
