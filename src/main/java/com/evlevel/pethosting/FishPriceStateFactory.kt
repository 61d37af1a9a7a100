package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

class FishPriceStateFactory(
    private val isEdit: Boolean,
    private val hostRef: Ref.ObjectRef<Host>
) : () -> MutableState<String> {
    /**
     * Not editing, or prices lacks "鱼": starts empty. Otherwise it keeps the text between "鱼:" and
     * "元", e.g. "鱼:30元" gives "30".
     */
    override fun invoke(): MutableState<String> {
        return if (!isEdit) mutableStateOf("")
        else if (hostRef.element.prices.contains("鱼")) mutableStateOf(
            hostRef.element.prices
                .substringAfter("鱼:").substringBefore("元")
        )
        else mutableStateOf("")
    }
}
