package com.evlevel.pethosting

import androidx.compose.runtime.Composable

/**
 * Content lambda that hands all rendering to the activity's owner hostings screen.
 */
private class OwnerHostingsContent(private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ((((activity.MyHostingsForOwnerScreen()
))))
    }
}
