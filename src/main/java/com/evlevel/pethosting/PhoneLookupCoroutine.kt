/*
 * Looks up a phone number on the server and branches on the role saved in tinyDB. For an owner, it
 * fetches the owner record, or registers a new owner when the server answers with the text "null",
 * and stores the id before switching the UI. For a host, it fetches the host record and either
 * shows a not-registered notice with the login screen or stores the host id and shows the host
 * hostings screen. Response bodies go into the caller's ObjectRef holders, UI changes are posted
 * through runOnUiThread, and polling starts once the branch finishes.
 */
package com.evlevel.pethosting

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentManager
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import theme.AppTheme
import app.util.AppHelper

/**
 * The two refs let the caller read the raw response bodies after lookup returns; ownerRef's value
 * also decides whether the registration notice appears.
 */
class PhoneLookupCoroutine(
    private val activity: MainActivity,
    private val phone: String,
    private val ownerRef: Ref.ObjectRef<String>,
    private val hostRef: Ref.ObjectRef<String>
) {
    suspend fun lookup() {
        val client = activity.httpClient
        val url = "${activity.serverDomain}${activity.endpointFindOwnerByPhone}?phone=$phone"
        // The owner request is sent before the role is checked, so it also goes out for hosts; its
        // body is only read in the owner branch.
        var ownerResponse: HttpResponse = client.get(url)
        var hostResponse: HttpResponse
        val role = activity.tinyDB.getInt("role")
        if (role == AppHelper.roleOwner) {
            AppHelper.role = AppHelper.roleOwner
            AppHelper.ownerPhone = phone
            activity.tinyDB.putString("ownerPhone", phone)
            ownerRef.element = ownerResponse.readText()
            // A missing owner shows up as the literal body "null", compared as text before any
            // JSON parsing.
            if (ownerRef.element != "null") {
                val owner = Json.decodeFromJsonElement<Owner>(Json.parseToJsonElement(ownerRef.element))
                activity.tinyDB.putString("ownerid", owner.id)
                activity.tinyDB.putString("ownerPhone", owner.phone)
            } else {
                //try to get owner's coordinates and address from shared preference
                val latitudeLongitude = activity.tinyDB.getString("ownerCoordinates")
                val address = activity.tinyDB.getString("ownerAddress")
                val owner = Owner(null, phone, "", latitudeLongitude, address)
                // Removing the "id":null, pair leaves id out of the body; the match needs the
                // trailing comma, so id must be followed by another field in the encoded order.
                val jsonBody = Json.encodeToString(owner).replace("\"id\":null,", "")
                val addOwnerUrl = "${activity.serverDomain}${activity.endpointAddOwner}"
                ownerResponse = client.post(addOwnerUrl) {
                    header("Content-Type", "application/json")
                    body = jsonBody
                }
                // The add endpoint's body is stored unparsed as the new owner id.
                val newOwnerId = ownerResponse.readText()
                activity.tinyDB.putString("ownerid", newOwnerId)
            }
            // setContent and fragment transactions need the main thread, so the screen change is
            // posted rather than run on the coroutine.
            activity.runOnUiThread {
                restartAndShowRegistration(activity, ownerRef)
            }
        } else if (activity.tinyDB.getInt("role") == AppHelper.roleHost) {
            AppHelper.role = AppHelper.roleHost
            val hostUrl = "${activity.serverDomain}${activity.endpointFindHostByPhone}?phone=$phone"
            hostResponse = client.get(hostUrl)
            hostRef.element = hostResponse.readText()
            if (hostRef.element == "null") {
                activity.runOnUiThread {
                    restartAndShowUnregistered(activity)
                }
            } else {
                val host = Json.decodeFromJsonElement<Host>(Json.parseToJsonElement(hostRef.element))
                activity.tinyDB.putString("hostid", host.id)
                activity.runOnUiThread {
                    restartAndShowHome(activity)
                }
            }
        }
        // The UI work above has only been posted at this point, so polling can begin before the
        // screen actually changes.
        activity.startPolling()
    }

    companion object {
        private fun restartAndShowRegistration(
            activity: MainActivity,
            ownerRef: Ref.ObjectRef<String>
        ) {
            val intent = Intent(activity.applicationContext, MainActivity::class.java)
            // REORDER_TO_FRONT brings the existing MainActivity forward instead of stacking a new
            // instance.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            activity.startActivity(intent)
            // A "null" body means the owner was just created in lookup, so a success notice is
            // shown first.
            if (ownerRef.element == "null") {
                val message = "您已注册成功"
                val fm: FragmentManager = activity.supportFragmentManager
                val dfNotification = df_notification()
                val args = Bundle()
                args.putString("title", message)
                dfNotification.arguments = args
                val ft = fm.beginTransaction()
                ft.add(dfNotification, "register successful")
                ft.commitAllowingStateLoss()
                // Running the transaction at once makes the dialog exist before the delayed
                // dismiss is scheduled.
                fm.executePendingTransactions()

                // After 3000 ms the dialog closes; allowing state loss keeps the dismiss from
                // failing once the activity state is saved.
                GlobalScope.launch {
                    delay(3000)
                    dfNotification.dismissAllowingStateLoss()
                }
            }
            // If lastScreen is "HostInfo", the owner goes to order placement; any other value
            // leads to the owner hostings list.
            if (activity.lastScreen == "HostInfo") {
                activity.setContent {
                    AppTheme {
                        PlaceOrderContent(activity)()
                    }
                }
            } else {
                activity.setContent {
                    AppTheme {
                        OwnerHostingsContentB(activity)()
                    }
                }
            }
        }

        /**
         * Same three-second notice pattern as registration, followed by the host login screen.
         */
        private fun restartAndShowUnregistered(activity: MainActivity) {
            val intent = Intent(activity.applicationContext, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            activity.startActivity(intent)
            val message = "您还没有注册，请先注册"
            val fm: FragmentManager = activity.supportFragmentManager
            val dfNotification = df_notification()
            val args = Bundle()
            args.putString("title", message)
            dfNotification.arguments = args
            val ft = fm.beginTransaction()
            ft.add(dfNotification, "register successful")
            ft.commitAllowingStateLoss()
            fm.executePendingTransactions()

            GlobalScope.launch {
                delay(3000)
                dfNotification.dismissAllowingStateLoss()
            }
            activity.setContent {
                AppTheme {
                    HostLoginContent(activity)()
                }
            }
        }

        /**
         * Used when the host record exists: brings the activity forward and shows the host
         * hostings screen with no notice.
         */
        private fun restartAndShowHome(activity: MainActivity) {
            val intent = Intent(activity.applicationContext, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            activity.startActivity(intent)
            activity.setContent {
                AppTheme {
                    HostHostingsContentB(activity)()
                }
            }
        }
    }
}
