/*
 * Composable wrapper that draws the activity's HostLoginScreen when invoked as screen content.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class HostLoginContent(private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.HostLoginScreen()
    }
}
