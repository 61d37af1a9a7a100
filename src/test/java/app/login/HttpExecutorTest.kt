/*
 * Runs HttpExecutor against a local HttpServer that answers every request with one line echoing
 * its method, Content-Type, X-Key header and body, so each assertion compares a whole echoed line.
 * The tests cover the integer method codes, how a body and its content type go out, how a
 * request's headers win over the global map, and three failures: an unknown code, a body code on a
 * plain Request, and a read timeout. JUnit builds a new instance per test, so each test gets its
 * own server on a free port, and stop shuts it down.
 */
package app.login

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.util.EntityUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

@Suppress("DEPRECATION")
class HttpExecutorTest {
    /**
     * Port 0 lets the system pick a free port, which url reads back from server.address once start
     * has run.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // The /slow path sleeps 1.5 s before answering, longer than the 300 ms read timeout used
        // by the timeout test.
        createContext("/") { ex ->
            if (ex.requestURI.path == "/slow") Thread.sleep(1500)
            val body = ex.requestBody.readBytes().decodeToString()
            // requestHeaders[...] returns the header's list of values, so a present X-Key echoes
            // in brackets, such as x=[own], and an absent one as null.
            val reply = "${ex.requestMethod} ct=${ex.requestHeaders.getFirst("Content-Type")} " +
                "x=${ex.requestHeaders["X-Key"]} body=$body"
            val bytes = reply.toByteArray()
            // A length of -1 sends no body, so a HEAD reply carries no entity and run falls back
            // to the status line.
            ex.sendResponseHeaders(200, if (ex.requestMethod == "HEAD") -1 else bytes.size.toLong())
            if (ex.requestMethod != "HEAD") ex.responseBody.write(bytes)
            ex.close()
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}/"
    /**
     * One executor per test instance, so no connection state carries over between tests.
     */
    private val executor = HttpExecutor(DefaultHttpClient())

    @After
    fun stop() = server.stop(0)

    /**
     * global is the map of headers sent with every request; it defaults to empty so most calls
     * leave it out.
     */
    private fun run(request: Request, global: Map<String, String> = emptyMap()): String {
        val response = executor.execute(request, global)
        // A reply without an entity reads as "status <code>", which is how the HEAD case is
        // checked.
        return response.entity?.let { EntityUtils.toString(it) } ?: "status ${response.statusLine.statusCode}"
    }

    @Test
    fun eachMethodCodeSendsItsMethodAndBody() {
        val none = emptyMap<String, String>()
        // Code 0 sends a GET with no body and no content type.
        assertEquals("GET ct=null x=null body=", run(Request(0, url, none, null, null, 2000)))
        // Codes 1, 2 and 7 take a BodyRequest and send its bytes with
        // BodyRequest.BODY_CONTENT_TYPE; for example code 2 with a=1 echoes "PUT ct=... x=null
        // body=a=1".
        for ((code, method) in listOf(1 to "POST", 2 to "PUT", 7 to "PATCH")) {
            assertEquals("$method ct=${BodyRequest.BODY_CONTENT_TYPE} x=null body=a=1",
                run(BodyRequest(code, url, none, "a=1".toByteArray(), 2000)))
        }
        // a null body still sends the content type
        assertEquals("PUT ct=${BodyRequest.BODY_CONTENT_TYPE} x=null body=", run(BodyRequest(2, url, none, null, 2000)))
        // Only the method name is checked for these codes, since what the server reads for the
        // rest of the line is not pinned.
        for ((code, method) in listOf(3 to "DELETE", 5 to "OPTIONS", 6 to "TRACE")) {
            assertTrue(run(Request(code, url, none, null, null, 2000)).startsWith("$method "))
        }
        // Code 4 is HEAD, so the answer has no entity and comes back as the status.
        assertEquals("status 200", run(Request(4, url, none, null, null, 2000)))
        // Code -1 picks the method from the body: with bytes it posts them under the request's own
        // content type; without a body it sends a GET and drops that type, as the next line shows.
        assertEquals("POST ct=text/plain x=null body=hi", run(Request(-1, url, none, "hi".toByteArray(), "text/plain", 2000)))
        assertEquals("GET ct=null x=null body=", run(Request(-1, url, none, null, "text/plain", 2000)))
    }

    @Test
    fun theRequestsHeadersReplaceGlobalOnes() {
        // The request's own X-Key replaces the global one rather than being sent beside it, so
        // only [own] reaches the server.
        assertEquals("GET ct=null x=[own] body=",
            run(Request(0, url, mapOf("X-Key" to "own"), null, null, 2000), mapOf("X-Key" to "global")))
        assertEquals("GET ct=null x=[global] body=", run(Request(0, url, emptyMap(), null, null, 2000), mapOf("X-Key" to "global")))
    }

    @Test
    fun wrongRequestsFailAndTheReadTimeoutIsTheRequests() {
        // Code 8 is past the known codes and throws with this message before any request goes out.
        assertEquals("Unknown request method.",
            runCatching { run(Request(8, url, emptyMap(), null, null, 2000)) }.exceptionOrNull()!!.message)
        // Code 1 given as a plain Request rather than a BodyRequest fails with ClassCastException.
        assertTrue(runCatching { run(Request(1, url, emptyMap(), null, null, 2000)) }.exceptionOrNull() is ClassCastException)
        // The request's 300 ms read timeout ends the wait on /slow, which sleeps 1.5 s, with
        // SocketTimeoutException.
        assertTrue(runCatching { run(Request(0, url + "slow", emptyMap(), null, null, 300)) }.exceptionOrNull() is SocketTimeoutException)
    }
}
