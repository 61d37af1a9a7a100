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

class PhoneLookupCoroutine(
    private val activity: MainActivity,
    private val phone: String,
    private val ownerRef: Ref.ObjectRef<String>,
    private val hostRef: Ref.ObjectRef<String>
) {
    suspend fun lookup() {
        val client = activity.httpClient
        val url = "${activity.serverDomain}${activity.endpointFindOwnerByPhone}?phone=$phone"
        var responseO: HttpResponse = client.get(url)
        var responseH: HttpResponse
        val role = activity.tinyDB.getInt("role")
        if (role == AppHelper.roleOwner) {
            AppHelper.role = AppHelper.roleOwner
            AppHelper.ownerPhone = phone
            activity.tinyDB.putString("ownerPhone", phone)
            ownerRef.element = responseO.readText()
            if (ownerRef.element != "null") {
                val owner = Json.decodeFromJsonElement<Owner>(Json.parseToJsonElement(ownerRef.element))
                activity.tinyDB.putString("ownerid", owner.id)
                activity.tinyDB.putString("ownerPhone", owner.phone)
            } else {
                //try to get owner's coordinates and address from shared preference
                val latitudeLongitude = activity.tinyDB.getString("ownerCoordinates")
                val address = activity.tinyDB.getString("ownerAddress")
                val owner = Owner(null, phone, "", latitudeLongitude, address)
                val jsonBody = Json.encodeToString(owner).replace("\"id\":null,", "")
                val url_new = "${activity.serverDomain}${activity.endpointAddOwner}"
                responseO = client.post(url_new) {
                    header("Content-Type", "application/json")
                    body = jsonBody
                }
                val newOwnerId = responseO.readText()
                activity.tinyDB.putString("ownerid", newOwnerId)
            }
            activity.runOnUiThread {
                restartAndShowRegistration(activity, ownerRef)
            }
        } else if (activity.tinyDB.getInt("role") == AppHelper.roleHost) {
            AppHelper.role = AppHelper.roleHost
            val url1 = "${activity.serverDomain}${activity.endpointFindHostByPhone}?phone=$phone"
            responseH = client.get(url1)
            hostRef.element = responseH.readText()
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
        activity.startPolling()
    }

    companion object {
        private fun restartAndShowRegistration(
            activity: MainActivity,
            ownerRef: Ref.ObjectRef<String>
        ) {
            val intent = Intent(activity.applicationContext, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            activity.startActivity(intent)
            if (ownerRef.element == "null") {
                val mesg = "您已注册成功"
                val fm: FragmentManager = activity.supportFragmentManager
                val dfNotification = df_notification()
                val args = Bundle()
                args.putString("title", mesg)
                dfNotification.arguments = args
                val ft = fm.beginTransaction()
                ft.add(dfNotification, "register successful")
                ft.commitAllowingStateLoss()
                fm.executePendingTransactions()

                GlobalScope.launch {
                    delay(3000)
                    dfNotification.dismissAllowingStateLoss()
                }
            }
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

        private fun restartAndShowUnregistered(activity: MainActivity) {
            val intent = Intent(activity.applicationContext, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            activity.startActivity(intent)
            val mesg = "您还没有注册，请先注册"
            val fm: FragmentManager = activity.supportFragmentManager
            val dfNotification = df_notification()
            val args = Bundle()
            args.putString("title", mesg)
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
