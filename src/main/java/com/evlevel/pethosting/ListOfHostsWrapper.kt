/*
 * Composable function object that, each time it is composed, renders the activity's
 * ListOfHostsScreen inside ScreenWrapper.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable
import theme.ScreenWrapper

class ListOfHostsWrapper(private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ScreenWrapper(screenContent = { activity.ListOfHostsScreen() })
    }
}
