/*
 * Sends a review's results to the backend and then returns the UI to the hostings list. invoke
 * POSTs the order JSON to the update-order endpoint. Only after that call finishes does it POST
 * the host JSON to the update-host endpoint. Each URL is built from the activity's server domain
 * and carries the tinyDB "ownerid" as idForAuth. Next, a df_notification titled with a thanks
 * message is shown, a coroutine dismisses it after three seconds, and the activity content is
 * replaced by ScreenWrapper. Requests are built by statement and run through send, which executes
 * them with the activity's httpClient.
 */
package com.evlevel.pethosting

import android.os.Bundle
import androidx.activity.compose.setContent
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.util.reflect.TypeBase
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.typeOf
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class SendReviewRequests(private val activity: MainActivity,
                                  private val orderJson: String,
                                  private val hostJson: String) {
    internal suspend operator fun invoke() {
        val updOrderRequestStatement = statement("${activity.serverDomain}${activity.endpointUpdateOrder}?idForAuth=${activity.tinyDB.getString("ownerid")}", orderJson)
        send(updOrderRequestStatement, OrderResponseTypeToken())
        val updHostRequestStatement = statement("${activity.serverDomain}${activity.endpointUpdateHost}?idForAuth=${activity.tinyDB.getString("ownerid")}", hostJson)
        send(updHostRequestStatement, HostResponseTypeToken())

        //show thanks notification and reload hostings screen
        val thanks = df_notification()
        val args = Bundle()
        args.putString("title", "感谢您的评价！")
        thanks.arguments = args
        thanks.show(activity.supportFragmentManager, "thanks for review")
        GlobalScope.launch {
            
            DismissDialogAfterDelay(thanks).invoke()
        }
        activity.setContent { 
            ScreenWrapper(activity)
        }
    }
    /**
     * Builds a JSON POST. url.takeFrom(path) replaces the scheme, host, port and path set by the
     * earlier url call, and the json string replaces EmptyContent as the body.
     */
    private fun statement(path: String, json: String): HttpStatement {
        val requestBuilder = HttpRequestBuilder().apply {
            url("http", "localhost", 0, "/")
            method = HttpMethod.Post
            body = EmptyContent
            url.takeFrom(path)
            header("Content-Type", "application/json")
            body = json
        }
        return HttpStatement(requestBuilder, activity.httpClient)
    }

    /**
     * The class literals differ in the first check and match in the second, so the statement is
     * executed and its response is returned.
     */
    private suspend fun send(statement: HttpStatement, typeToken: TypeBase<HttpResponse>): HttpResponse? {
        if (HttpResponse::class == HttpStatement::class) {
            return statement as HttpResponse
        }
        if (HttpResponse::class == HttpResponse::class) {
            return statement.execute()
        }
        return receiveUnsafe(statement, typeToken)
    }

    /**
     * Executes without automatic cleanup and reads the token's generic type argument to receive
     * the body as HttpResponse. The finally block completes the response even if receive throws.
     */
    private suspend fun receiveUnsafe(statement: HttpStatement, typeToken: TypeBase<HttpResponse>): HttpResponse? {
        val response = statement.executeUnsafe()
        try {
            val call = response.call
            val t = (typeToken::class.java.genericSuperclass as java.lang.reflect.ParameterizedType).actualTypeArguments.first()
            return call.receive(typeInfoImpl(t, HttpResponse::class, typeOf<HttpResponse>())) as HttpResponse
        } finally {
            response.complete()
        }
    }
}
