/*
 * Places the owner's hostings content on a Surface filled with the current Material theme's
 * background color, so areas the content leaves unpainted show that color.
 */
package com.evlevel.pethosting

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

import kotlinx.coroutines.DelicateCoroutinesApi

@ExperimentalMaterialApi
@DelicateCoroutinesApi
@Composable
fun HostingsOwnerBuildContentTree(activity: MainActivity) {
    Surface(color = MaterialTheme.colors.background) {
        OwnerHostingsSurfaceContent(activity)
    }
}
