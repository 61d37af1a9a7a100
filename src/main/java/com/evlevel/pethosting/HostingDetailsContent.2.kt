package com.evlevel.pethosting

class HostingDetailsContent(private val activity: MainActivity) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    @androidx.compose.runtime.Composable
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // Renders whatever orderBuffer holds at the moment of composition.
        activity.HostingDetailsForOwnerScreen(activity.orderBuffer)
    }
}
