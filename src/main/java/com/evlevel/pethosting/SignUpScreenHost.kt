/*
 * Wraps the sign-up content in AppTheme so the sign-up screen renders with the app theme's
 * styling.
 */
package com.evlevel.pethosting

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

import kotlinx.coroutines.DelicateCoroutinesApi

import theme.AppTheme

@ExperimentalMaterialApi
@DelicateCoroutinesApi
@Composable
fun SignUpScreen(activity: MainActivity) {
    AppTheme {
        SignUpScreenContent(activity)
    }
}
