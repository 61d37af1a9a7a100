/*
 * Produces the initial bird-price text for the host form: the stored bird price when editing a
 * host whose prices mention 鸟, otherwise empty.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class BirdPriceState(private val isEdit: Boolean, private val hostRef: Ref.ObjectRef<Host>) : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return if(isEdit){
            // Example: prices "猫:30元鸟:20元" gives "20", taken after "鸟:" and up to the next "元".
            if (hostRef.element.prices.contains("鸟")) {
                // Bird price stored as "鸟:<price>元"
                androidx.compose.runtime.mutableStateOf(hostRef.element.prices.substringAfter("鸟:").substringBefore("元"))
            } else {
                androidx.compose.runtime.mutableStateOf("")
            }
        } else {
            androidx.compose.runtime.mutableStateOf("")
        }
    }
}
