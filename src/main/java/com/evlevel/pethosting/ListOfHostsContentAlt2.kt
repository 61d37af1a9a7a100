package com.evlevel.pethosting

/**
 * Third identical wrapper around ListOfHostsScreen; composer and changed go unused.
 */
class ListOfHostsContentAlt2(private val activity: MainActivity) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    @androidx.compose.runtime.Composable
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        activity.ListOfHostsScreen()
    }
}
