/*
 * Function object whose every invocation calls the wrapped callback once and nothing else.
 */
package com.evlevel.pethosting

class CallbackRunnerAlt(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }

}
