package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

/**
 * Gives the initial flag. It is true only for a host whose priceList contains "其它". It is false
 * for everyone else.
 */
class OtherHostFlagStateInit(private val isHost: Boolean, private val host: Ref.ObjectRef<Host>) : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        // host.element is read only when isHost, so for non-hosts it is never touched.
        if (isHost) {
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
