/*
 * Draws the activity's order form for one fixed host inside AppTheme; the host given at
 * construction passes unchanged through the nested content class to the activity's screen.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.AppTheme

class PlaceOrderWrapper(private val activity: MainActivity, private val host: Host) {

    class PlaceOrderContent(private val activity: MainActivity, private val host: Host) {

        @Composable
        operator fun invoke() {
            activity.PlaceOrderScreen(host)
        }
    }

    @Composable
    operator fun invoke() {
        AppTheme {
            PlaceOrderContent(activity, host).invoke()
        }
    }
}
