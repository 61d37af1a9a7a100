/*
 * Composable that renders the owner's hostings screen by calling the activity's
 * MyHostingsForOwnerScreen, adding nothing around it.
 */
package com.evlevel.pethosting

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

import kotlinx.coroutines.DelicateCoroutinesApi

@ExperimentalMaterialApi
@DelicateCoroutinesApi
@Composable
fun OwnerHostingsSurfaceContent(activity: MainActivity) {
    activity.MyHostingsForOwnerScreen()
}
