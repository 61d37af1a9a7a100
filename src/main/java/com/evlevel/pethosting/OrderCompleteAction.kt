/*
 * Completes an order and folds the owner's review into the host before posting both as JSON. The
 * order is set to "已完成" and encoded first. The host then gets the review name appended, an updated
 * average rating, an incremented rating count and status "可接单", and is encoded after all of these.
 * The two JSON snapshots are handed to SendReviewRequests on a GlobalScope coroutine.
 */
package com.evlevel.pethosting

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class OrderCompleteAction(private val order: Order,
                                   private val host: Host,
                                   private val petName: MutableState<String>,
                                   private val rating: MutableState<Int>,
                                   private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        //update order
        order.status = "已完成"
        val jsonStringOrder = Json.encodeToString(order)
        //update host rating
        if (petName.value != "") {
            // Reviews form a "|"-separated list: "" plus "Rex" gives "Rex", and "Rex" plus "Max"
            // gives "Rex|Max". An empty pet name adds no review and leaves noofreviews unchanged.
            host.reviews += if (host.reviews == "") petName.value
            else "|${petName.value}"
            host.noofreviews += 1
        }
        // The first rating becomes the average as is. Later ratings update the running mean,
        // rounded to three decimals: a rating of 4.0 over 2 ratings plus a new 5 gives (8+5)/3, so
        // 4.333.
        host.rating = if (host.noofratings == 0) rating.value.toFloat() else {
            host.rating?.let { (it * host.noofratings!! + rating.value) / (host.noofratings?.plus(1))!! }
                .run { String.format("%.3f", this).toFloat() }
        }
        // The count always grows, even when no review name was given.
        host.noofratings = host.noofratings?.plus(1)
        host.status = "可接单"
        val jsonStringHost = Json.encodeToString(host)
        //send updated order and host to backend
        GlobalScope.launch {
            
            SendReviewRequests(activity, jsonStringOrder, jsonStringHost).invoke()
        }
    }
}
