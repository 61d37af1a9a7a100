package com.evlevel.pethosting

class MyHostingsContent(private val activity: MainActivity) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    @androidx.compose.runtime.Composable
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // Ignores composer and changed and renders MyHostingsForOwnerScreen on every call.
        activity.MyHostingsForOwnerScreen()
    }
}
