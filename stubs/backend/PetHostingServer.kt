// Stand-in for the pet-hosting backend: the /pethosting/php/*.php config and SMS endpoints and the
// /API/PetHosting/* owner/host/order service, served over HTTPS on loopback with an in-memory store.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class PetHostingServer private constructor(private val settings: File) {
    private val owners = mutableListOf<JsonObject>()
    private val hosts = mutableListOf<JsonObject>()
    private val orders = mutableListOf<JsonObject>()
    private val messages = HashMap<Pair<String, String>, ArrayDeque<String>>()
    private val servers = mutableListOf<HttpsServer>()
    private val executor: ExecutorService = Executors.newFixedThreadPool(8) { r ->
        Thread(r, "stand-in-backend").apply { isDaemon = true }
    }

    /** phone -> last code "sent" by SMS. */
    val sentCodes: MutableMap<String, String> = ConcurrentHashMap()

    private class Reply(val code: Int, val body: String, val json: Boolean = false)

    private class Request(val method: String, val path: String, val query: Map<String, String>, val body: String)

    companion object {
        private val HOST_KEYS = listOf(
            "id", "nickname", "hosttype", "address", "pettype", "termtype", "prices", "rating", "noofratings",
            "intro", "noofreviews", "reviews", "phone", "wechat", "coordinates", "status", "profileimage",
        )
        private val KEPT_ON_MODIFY = listOf("rating", "noofratings", "noofreviews", "reviews")
        private const val PHP = "/pethosting/php/"
        private const val API = "/API/PetHosting/"

        fun start(
            settings: File = File(System.getProperty("standin.settings", "stubs/backend/settings.properties")),
            seed: File? = null,
        ): PetHostingServer {
            val server = PetHostingServer(settings)
            seed?.let { server.load(it) }
            val password = System.getProperty("standin.password", "changeit").toCharArray()
            val keyStore = KeyStore.getInstance("PKCS12")
            File(System.getProperty("standin.keystore", "target/net/standin.p12")).inputStream()
                .use { keyStore.load(it, password) }
            val kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE")
            kmf.init(keyStore, password)
            val ssl = SSLContext.getInstance("TLS", "SunJSSE")
            ssl.init(kmf.keyManagers, null, null)
            ssl.createSSLEngine() // initialises SunJSSE early
            try {
                for (port in listOf(443, 8443)) {
                    val https = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50)
                    https.httpsConfigurator = HttpsConfigurator(ssl)
                    https.executor = server.executor
                    https.createContext("/") { server.handle(it) }
                    https.start()
                    server.servers += https
                }
            } catch (e: Exception) {
                server.close()
                throw e
            }
            return server
        }
    }

    /** Stops both servers. */
    fun close() {
        servers.forEach { it.stop(0) }
        executor.shutdownNow()
    }

    /** Queues a polling message for the party [id] in [role] ("owner" or "host"). */
    fun queueMessage(id: String, role: String, text: String) = synchronized(this) {
        messages.getOrPut(id to role) { ArrayDeque() }.addLast(text)
    }

    private fun load(seed: File) = synchronized(this) {
        val data = Json.parseToJsonElement(seed.readText(Charsets.UTF_8)).jsonObject
        data["owners"]?.jsonArray?.forEach { owners += it.jsonObject }
        data["hosts"]?.jsonArray?.forEach { hosts += host(it.jsonObject, it.jsonObject.str("id") ?: nextId(hosts)) }
        data["orders"]?.jsonArray?.forEach { orders += it.jsonObject }
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val hostHeader = ex.requestHeaders.getFirst("Host")?.substringBefore(':') ?: "?"
            println("stand-in: ${ex.requestMethod} $hostHeader:${ex.localAddress.port} ${ex.requestURI.path}")
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val req = Request(ex.requestMethod, ex.requestURI.path, parseForm(ex.requestURI.rawQuery), body)
            synchronized(this) { route(req) }
        } catch (e: SerializationException) {
            Reply(400, "fail")
        } catch (e: IllegalArgumentException) { // bad JSON shape or bad URL encoding
            Reply(400, "fail")
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, "fail")
        }
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        val type = if (reply.json) "application/json" else "text/plain"
        ex.responseHeaders.set("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
        ex.close()
    }

    private fun route(req: Request): Reply {
        val q = req.query
        val get = req.method == "GET"
        val post = req.method == "POST"
        return when {
            get && req.path == PHP + "dfeefd.php" -> ok(setting("ownerLocation"))
            get && req.path == PHP + "ffdrrt.php" -> ok(setting("hostLocation"))
            get && req.path == PHP + "jklgklf.php" -> ok(setting("sessionToken"))
            get && req.path == PHP + "fgrfhng.php" -> ok(setting("accountId"))
            get && req.path == PHP + "getNewestAPKVersionCode.php" -> ok(setting("newestVersionCode"))
            post && req.path == PHP + "sendcode.php" -> sendCode(parseForm(req.body))
            get && req.path == API + "LoginVcode" -> {
                val list = when (q["role"]) { "owner" -> owners; "host" -> hosts; else -> emptyList() }
                ok(byPhone(list, q["phone"])?.str("id") ?: "fail")
            }
            post && req.path == API + "AddOwner" -> addOwner(parseObject(req.body))
            get && req.path == API + "FindOwnerByPhone" -> json(byPhone(owners, q["phone"]) ?: JsonNull)
            get && req.path == API + "FindHostByPhone" -> json(byPhone(hosts, q["phone"]) ?: JsonNull)
            post && req.path == API + "AddHost" -> addHost(parseObject(req.body))
            get && req.path == API + "GetHosts" -> json(JsonArray(hosts.toList()))
            post && req.path == API + "PlaceOrder" -> placeOrder(q["idForAuth"], parseObject(req.body))
            post && req.path == API + "UpdateOrder" -> updateOrder(q["idForAuth"], parseObject(req.body))
            post && req.path == API + "UpdateHost" -> updateHost(q["idForAuth"], parseObject(req.body))
            get && req.path == API + "GetOrdersByOwnerId" ->
                json(JsonArray(orders.filter { it.str("ownerid") == q["ownerid"] }.reversed()))
            get && req.path == API + "GetOrdersByHostId" ->
                json(JsonArray(orders.filter { it.str("hostid") == q["hostid"] }.reversed()))
            get && req.path == API + "GetPollingMessage" ->
                ok(messages[(q["id"] ?: "") to (q["role"] ?: "")]?.removeFirstOrNull() ?: "")
            else -> Reply(404, "fail")
        }
    }

    private fun sendCode(form: Map<String, String>): Reply {
        val phone = form["phone"]
        val code = form["code"]
        if (phone.isNullOrEmpty() || code.isNullOrEmpty()) return Reply(400, "fail")
        sentCodes[phone] = code
        println("stand-in: SMS to $phone: $code")
        return ok("ok")
    }

    private fun addOwner(owner: JsonObject): Reply {
        byPhone(owners, owner.str("phone"))?.let { return ok(it.str("id") ?: "") }
        val id = nextId(owners)
        owners += withId(owner, id)
        return ok(id)
    }

    private fun addHost(input: JsonObject): Reply {
        val id = input.str("id")
        if (id.isNullOrEmpty()) {
            val newId = nextId(hosts)
            hosts += host(input, newId)
            return ok(newId)
        }
        val index = hosts.indexOfFirst { it.str("id") == id }
        if (index < 0) return Reply(404, "fail")
        val stored = hosts[index]
        hosts[index] = host(JsonObject(input + KEPT_ON_MODIFY.associateWith { stored[it] ?: JsonNull }), id)
        return ok(id)
    }

    private fun placeOrder(auth: String?, input: JsonObject): Reply {
        if (auth == null || owners.none { it.str("id") == auth } || input.str("ownerid") != auth) return Reply(403, "fail")
        val hostId = input.str("hostid")
        if (hosts.none { it.str("id") == hostId }) return Reply(404, "fail")
        val id = nextId(orders)
        orders += withId(input, id)
        queueMessage(hostId!!, "host", "您有新的托管订单：${input.str("petname") ?: ""}（${input.str("pettype") ?: ""}）")
        return ok(id)
    }

    private fun updateOrder(auth: String?, input: JsonObject): Reply {
        val id = input.str("id")
        val index = orders.indexOfFirst { it.str("id") == id }
        val parties = if (index >= 0) orders[index] else input
        val asOwner = auth != null && auth == parties.str("ownerid") && owners.any { it.str("id") == auth }
        val asHost = auth != null && auth == parties.str("hostid") && hosts.any { it.str("id") == auth }
        if (!asOwner && !asHost) return Reply(403, "fail")
        if (index < 0) return Reply(404, "fail")
        val old = orders[index]
        orders[index] = withId(input, id!!)
        val status = input.str("status")
        if (status != old.str("status")) {
            if (asOwner) queueMessage(old.str("hostid") ?: "", "host", "订单状态已更新：${status ?: ""}")
            else queueMessage(old.str("ownerid") ?: "", "owner", "订单状态已更新：${status ?: ""}")
        }
        return ok("ok")
    }

    private fun updateHost(auth: String?, input: JsonObject): Reply {
        if (auth == null || (owners.none { it.str("id") == auth } && hosts.none { it.str("id") == auth })) {
            return Reply(403, "fail")
        }
        val id = input.str("id")
        val index = hosts.indexOfFirst { it.str("id") == id }
        if (index < 0) return Reply(404, "fail")
        hosts[index] = host(input, id!!)
        return ok("ok")
    }

    /** A host object with every host key, in order, and the given id. */
    private fun host(input: JsonObject, id: String) = JsonObject(HOST_KEYS.associateWith { key ->
        when (key) {
            "id" -> JsonPrimitive(id)
            "rating", "noofratings" -> input[key] ?: JsonNull
            "noofreviews" -> input[key]?.takeIf { it != JsonNull } ?: JsonPrimitive(0)
            else -> input[key]?.takeIf { it != JsonNull } ?: JsonPrimitive("")
        }
    })

    private fun withId(obj: JsonObject, id: String) = JsonObject(linkedMapOf<String, JsonElement>("id" to JsonPrimitive(id)) + (obj - "id"))

    private fun byPhone(list: List<JsonObject>, phone: String?) =
        if (phone.isNullOrEmpty()) null else list.firstOrNull { it.str("phone") == phone }

    private fun nextId(list: List<JsonObject>) =
        ((list.mapNotNull { it.str("id")?.toLongOrNull() }.maxOrNull() ?: 0L) + 1).toString()

    private fun setting(key: String): String {
        val props = Properties()
        settings.reader(Charsets.UTF_8).use { props.load(it) }
        return props.getProperty(key, "")
    }

    private fun ok(text: String) = Reply(200, text)

    private fun json(element: JsonElement) = Reply(200, element.toString(), json = true)

    private fun parseObject(body: String) = Json.parseToJsonElement(body).jsonObject

    private fun parseForm(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val key = pair.substringBefore('=')
            val value = pair.substringAfter('=', "")
            URLDecoder.decode(key, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }

    private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
}

fun main(args: Array<String>) {
    PetHostingServer.start(seed = args.firstOrNull()?.let { File(it) })
    println("stand-in ready on 127.0.0.1 ports 443 and 8443")
    Thread.sleep(Long.MAX_VALUE)
}
