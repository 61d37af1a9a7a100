package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

class CatPriceStateInitializer(
	private val isEdit: Boolean,
	private val host: Ref.ObjectRef<Host>
) : () -> MutableState<String> {
	/**
	 * Starts empty unless isEdit is set and prices mentions 猫.
	 */
	override fun invoke(): MutableState<String> {
		return when (isEdit) {
			false -> mutableStateOf("")
			true -> {
				// Takes the amount between "猫:" and "元"
				if ("猫" in host.element.prices) {
					// Example: "狗:20元,猫:30元" gives "30".
					mutableStateOf(host.element.prices.substringAfter("猫:")
						.substringBefore("元"))
				} else {
					mutableStateOf("")
				}
			}
		}
	}

}
