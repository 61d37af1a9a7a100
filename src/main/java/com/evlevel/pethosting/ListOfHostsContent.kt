package com.evlevel.pethosting

/**
 * Composable body that ignores composer and changed and only calls ListOfHostsScreen.
 */
class ListOfHostsContent(private val activity: MainActivity) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    @androidx.compose.runtime.Composable
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        activity.ListOfHostsScreen()
    }
}
