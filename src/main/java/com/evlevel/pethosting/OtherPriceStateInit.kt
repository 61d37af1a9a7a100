package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

/**
 * Starts with the host's "其它" amount when editing, or an empty string.
 */
class OtherPriceStateInit(private val isEdit: Boolean, private val host: Ref.ObjectRef<Host>) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        if (isEdit) {
            if (host.element.prices.contains("其它")) {
                // Amount written between "其它:" and "元"
                return mutableStateOf(host.element.prices.substringAfter("其它:").substringBefore("元"))
            } else {
                return mutableStateOf("")
            }
        } else {
            return mutableStateOf("")
        }
    }
}
