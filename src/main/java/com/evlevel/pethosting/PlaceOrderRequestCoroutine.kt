package com.evlevel.pethosting

import android.os.Bundle

import app.util.AppHelper

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.DelicateCoroutinesApi
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

@DelicateCoroutinesApi
internal suspend fun PlaceOrderRequest(activity: MainActivity, json: Ref.ObjectRef<String>) =
    run {
        // The stored owner id is sent as the idForAuth query value, and the JSON body is sent
        // unchanged.
        activity.httpClient.post<HttpResponse>(activity.serverDomain + activity.endpointPlaceOrder +
                "?idForAuth=" + activity.tinyDB.getString("ownerid")) {
            header("Content-Type", "application/json")
            body = json.element
        }
        // The role and the notice are set only if post returns without throwing.
        activity.tinyDB.putInt("role", AppHelper.roleOwner)
        AppHelper.role = AppHelper.roleOwner
        val notice = df_notification()
        val args = Bundle().apply {
            putString("title", "您已下单")
            putInt("image", R.drawable.box)
            putString("text", "请等待托管人接单")
        }
        notice.arguments = args
        // kept across a rotation, so that it is the same notice that closes
        notice.retainInstance = true
        notice.show(activity.supportFragmentManager, "order placed")
        // Launched separately so this call returns without waiting the 3 s; on the main thread.
        notice.lifecycleScope.launch {
            PlaceOrderSetContent(notice, activity)
        }
    }
