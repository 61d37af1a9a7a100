/*
 * Composable lambda that draws the given activity's Homepage directly, with no AppTheme wrapper.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.Composable

class HomepageContent(private val activity: MainActivity) : (@Composable () -> Unit){
    @Composable
    override fun invoke() {
        activity.Homepage()
    }
}
