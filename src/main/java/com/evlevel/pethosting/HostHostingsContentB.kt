/*
 * Composable callback object that renders the activity's MyHostingsForHostScreen each time Compose
 * invokes it as content.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class HostHostingsContentB(private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.MyHostingsForHostScreen()
    }
}
