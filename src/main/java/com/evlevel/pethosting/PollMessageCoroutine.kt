/*
 * Coroutine body that makes one GET request to the activity's polling-message endpoint for an id
 * and role, and stores the response body in a shared reference for the caller.
 */
package com.evlevel.pethosting

import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class PollMessageCoroutine(
    private val activity: MainActivity,
    private val id: String,
    private val role: String,
    private val result: Ref.ObjectRef<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url =
            activity.serverDomain + activity.endpointGetPollingMessage + "?id=" + id +
                "&role=" + role
        val response = activity.httpClient.get<HttpResponse>(url)
        // If the request throws, the error propagates and the reference keeps its old value.
        result.element = response.readText()
    }
}
