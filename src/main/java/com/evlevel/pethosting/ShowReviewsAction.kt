/*
 * Opens the reviews dialog fragment for a host, passing its nickname and reviews text as
 * arguments, only when the host has reviews.
 */
package com.evlevel.pethosting

import android.os.Bundle

internal class ShowReviewsAction(
    private val host: Host,
    private val activity: MainActivity,
) : Function0<Unit> {
    override fun invoke() {
        // An empty reviews string means no fragment is created and nothing is shown.
        if (host.reviews != "") {
            val reviewFragment = df_reviews()
            val bundle =
                Bundle().apply {
                    putString("hostname", host.nickname)
                    putString("reviews", host.reviews)
                }
            reviewFragment.arguments = bundle
            reviewFragment.show(activity.supportFragmentManager, "reviews")
        }
    }
}
