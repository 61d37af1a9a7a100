/*
 * Fills a lazy list with one item per entry in the activity's host list, in list order, each drawn
 * by the activity's host list-item composable.
 */
package com.evlevel.pethosting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

class HostListColumnContent(private val activity: MainActivity) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        for (host: Host? in activity.listOfHosts) {
            lazyColumn.item {
                HostListItemContent(host, activity).renderHostItem(this@item)
            }
        }

    }

    class HostListItemContent(private val host: Host?, private val activity: MainActivity) {

        @Composable
        fun renderHostItem(scope: LazyItemScope) {
            // A null host still takes an item slot but draws nothing inside it.
            host?.let {
                activity.ListOfHostsItem(it)
            }
        }
    }
}
