/*
 * LazyColumn content builder that adds one item per order, each drawn by MyHostingsForHostItem.
 */
package com.evlevel.pethosting

import androidx.compose.foundation.lazy.LazyListScope

class OrderListContent(private val activity: MainActivity) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The orders are fetched again on every invocation, and an empty result adds no items.
        for (order in activity.getListOfOrdersByHostId()) {
            lazyColumn.item {
                activity.MyHostingsForHostItem(order)
            }
        }
    }
}
