package com.evlevel.pethosting

import androidx.compose.runtime.Composable

/**
 * Composable function object whose invocation calls hostFilter.Screen() from composable context.
 */
internal class ScreenContent(private val hostFilter: df_hostfilter) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        hostFilter.Screen()
    }
}
