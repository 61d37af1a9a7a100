/*
 * Wraps the owner's hostings content in AppTheme so it renders under that theme;
 * PlaceOrderSetContent installs this screen after an order.
 */
package com.evlevel.pethosting

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

import kotlinx.coroutines.DelicateCoroutinesApi

import theme.AppTheme

@ExperimentalMaterialApi
@DelicateCoroutinesApi
@Composable
fun HostingsOwnerScreen(activity: MainActivity) {
    AppTheme {
        HostingsOwnerScreenContent(activity)
    }
}
