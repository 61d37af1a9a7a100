/*
 * Composable that draws the owner's hostings screen by handing off entirely to the activity's
 * MyHostingsForOwnerScreen.
 */
package com.evlevel.pethosting

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

import kotlinx.coroutines.DelicateCoroutinesApi

@ExperimentalMaterialApi
@DelicateCoroutinesApi
@Composable
fun HostingsOwnerScreenContent(activity: MainActivity) {
    activity.MyHostingsForOwnerScreen()
}
