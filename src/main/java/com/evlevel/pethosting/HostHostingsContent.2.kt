package com.evlevel.pethosting

import androidx.compose.runtime.Composable

/**
 * Content lambda that hands all rendering to the activity's host hostings screen.
 */
private class HostHostingsContent(private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ((((activity.MyHostingsForHostScreen()
))))
    }
}
