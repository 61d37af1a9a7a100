/*
 * Composable wrapper that renders the activity's MyHostingsForOwnerScreen on each invocation.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class OwnerHostingsContentB(private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.MyHostingsForOwnerScreen()
    }
}
