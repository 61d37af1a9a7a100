/*
 * Delegates straight to the activity's screen, so it can be passed around as a plain composable
 * function value.
 */
package com.evlevel.pethosting

class MyHostingsContentB(private val activity: MainActivity) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() {
        // Renders MyHostingsForOwnerScreen on every call.
        activity.MyHostingsForOwnerScreen()
    }
}
