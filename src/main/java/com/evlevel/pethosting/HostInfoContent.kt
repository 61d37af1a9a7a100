package com.evlevel.pethosting

class HostInfoContent(private val activity: MainActivity) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    @androidx.compose.runtime.Composable
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // Always passes true as the second argument, together with the current hostBuffer.
        activity.HostInfoScreen(activity.hostBuffer, true)
    }
}
