/*
 * Private composable callback that renders the activity's MyHostingsForHostScreen whenever it is
 * invoked as content.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

private class HostHostingsContentC(private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.MyHostingsForHostScreen()
    }
}
