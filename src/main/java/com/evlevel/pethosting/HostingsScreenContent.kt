/*
 * Composable that draws the activity's hostings-for-owner screen.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

@Composable
internal fun HostingsScreenContent(activity: MainActivity) {
    activity.MyHostingsForOwnerScreen()
}
