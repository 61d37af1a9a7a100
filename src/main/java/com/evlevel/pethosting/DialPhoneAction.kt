/*
 * Opens the dialer prefilled with the order owner's phone number; ACTION_DIAL leaves placing the
 * call to the user.
 */
package com.evlevel.pethosting

import android.content.Intent
import android.net.Uri

class DialPhoneAction(private val order: Order, private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.ownerphone)).let(activity::startActivity)
    }
}
