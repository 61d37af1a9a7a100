/*
 * When invoked, this no-argument action leaves both Compose flags false, and flagA is set true for
 * a moment before that.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState

class ResetHostingFlagsAction(private val flagA: MutableState<Boolean>, private val flagB: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flagA.value = true
        flagB.value = false
        flagA.value = false
    }

}
