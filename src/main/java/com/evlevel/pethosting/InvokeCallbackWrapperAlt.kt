package com.evlevel.pethosting

/**
 * Zero-argument function object that just runs the wrapped callback when invoked.
 */
internal class InvokeCallbackWrapperAlt(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
