/*
 * Fills a lazy list with one item per order in the activity's owner order list, in list order,
 * each drawn by the activity's owner hosting item composable.
 */
package com.evlevel.pethosting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

class MyOrderListContent(private val activity: MainActivity) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        for (order: Order in activity.listOfOrdersByOwnerId) {
            // Each pass gives the loop a fresh order value, so each item lambda keeps its own
            // order.
            lazyColumn.item {
                MyOrderItemContent(activity, order).renderOrderItem(this@item)
            }
        }

    }

    class MyOrderItemContent(private val activity: MainActivity, private val order: Order) {

        @Composable
        fun renderOrderItem(scope: LazyItemScope) {
            activity.MyHostingsForOwnerItem(order)
        }
    }
}
