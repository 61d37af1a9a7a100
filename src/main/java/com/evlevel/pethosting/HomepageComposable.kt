/*
 * Wraps the activity's Homepage composable in a callable object, so invoking it during composition
 * renders that screen for the held MainActivity.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class HomepageComposable(private val activity: MainActivity) {
    @Composable
    operator fun invoke() = activity.Homepage()
}
