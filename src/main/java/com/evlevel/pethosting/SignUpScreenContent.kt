/*
 * Composable that shows the activity's HostSignUpScreen, always passing false as its only
 * argument.
 */
package com.evlevel.pethosting

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

import kotlinx.coroutines.DelicateCoroutinesApi

@ExperimentalMaterialApi
@DelicateCoroutinesApi
@Composable
fun SignUpScreenContent(activity: MainActivity) {
    activity.HostSignUpScreen(false)
}
