/*
 * Zero-argument callback whose invocation has no effect at all.
 */
package com.evlevel.pethosting

class NoOpAction : Function0<Unit> { override fun invoke() {} }
