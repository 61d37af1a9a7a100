package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

/**
 * Starts with the "其它" amount for a host, or an empty string.
 */
class HostNameStateInit(private val isHost: Boolean, private val host: Ref.ObjectRef<Host>) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        if (isHost) {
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
