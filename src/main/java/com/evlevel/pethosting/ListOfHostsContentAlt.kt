/*
 * Composable content lambda whose only work, when invoked, is rendering the activity's host list
 * screen.
 */
package com.evlevel.pethosting

/**
 * Same delegation as ListOfHostsContent.
 */
class ListOfHostsContentAlt(private val activity: MainActivity) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() {
        activity.ListOfHostsScreen()
    }
}
