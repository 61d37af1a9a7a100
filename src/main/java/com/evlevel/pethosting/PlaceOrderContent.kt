/*
 * Composable wrapper that shows PlaceOrderScreen for the activity's hostBuffer, which is read
 * again on each composition.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class PlaceOrderContent(private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.PlaceOrderScreen(activity.hostBuffer)
    }
}
