package com.evlevel.pethosting

/**
 * Same delegation as ListOfHostsContent; composer and changed are ignored.
 */
class ListOfHostsContentAlt(private val activity: MainActivity) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    @androidx.compose.runtime.Composable
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        activity.ListOfHostsScreen()
    }
}
