/*
 * Function object that forwards each invocation straight to the wrapped callback.
 */
package com.evlevel.pethosting

class CallbackRunner(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
