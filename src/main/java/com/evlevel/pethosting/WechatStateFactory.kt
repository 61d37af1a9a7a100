package com.evlevel.pethosting

import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Ref

class WechatStateFactory(
    private val isModify: Boolean,
    private val hostRef: Ref.ObjectRef<Host>,
) : () -> androidx.compose.runtime.MutableState<String> {
    /**
     * A new registration starts blank. A modify pre-fills from the existing host's wechat.
     */
    override fun invoke(): androidx.compose.runtime.MutableState<String> =
        if (!isModify) mutableStateOf("") else mutableStateOf(hostRef.element.wechat)
}
