// Stand-in for the push SDK's REST server (R.string.base_url, overridden by the system property
// stubs.push.url), which can't be had here: token registration, notification settings, push
// callbacks, the notification centre's unread count and the SDK's own message service (MPS).
package stubs.push

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID

/**
 * Start with [PushServer.start]; the app's push SDK sends to [url]. A user is the `sub` of the
 * request's id token (the whole token when it is no JWT); an expired JWT is refused with 403, as
 * the server refuses an invalid id token. What the app sends is kept in memory and can be read
 * back; [send] queues a message for a user, which raises the user's unread count, or for an MPS
 * device ([mpsDevices]), which polls it through MPS.
 */
class PushServer private constructor(private val http: HttpServer, val url: String) {

    /** A device token registered for a user: its value, platform and app. */
    data class Token(val value: String, val platform: String, val app: String)

    /** A message for a user, with the data of its push. */
    data class Message(val id: String, val data: Map<String, String>)

    private val gson = Gson()
    private val tokens = mutableMapOf<String, MutableSet<Token>>()
    private val settings = mutableMapOf<String, Map<*, *>>()
    private val callbacks = mutableListOf<Map<*, *>>()
    private val messages = mutableMapOf<String, MutableList<Message>>()
    private val mpsTokens = mutableMapOf<String, String>()

    @Synchronized
    fun tokens(user: String): Set<Token> = tokens[user].orEmpty().toSet()

    /** The notification settings last sent for a device, by its FCM token. */
    @Synchronized
    fun settings(firebaseToken: String): Map<*, *>? = settings[firebaseToken]

    /** The status callbacks of delivered and opened pushes, in the order they came. */
    @Synchronized
    fun callbacks(): List<Map<*, *>> = callbacks.toList()

    /** The devices (their MPS uuid) that took an MPS token; MPS hands out what is sent to them. */
    @Synchronized
    fun mpsDevices(): List<String> = mpsTokens.values.distinct()

    /** The messages sent to a user or an MPS device and not yet acknowledged. */
    @Synchronized
    fun queued(user: String): List<Message> = messages[user].orEmpty().toList()

    @Synchronized
    fun send(user: String, data: Map<String, String>): Message =
        Message(UUID.randomUUID().toString(), data).also { messages.getOrPut(user) { mutableListOf() } += it }

    fun stop() = http.stop(0)

    @Synchronized
    private fun handle(path: String, body: Map<*, *>): Pair<Int, Any> {
        val user = (body["idToken"] as? String)?.let(::user)
        return when (path) {
            "token/create" -> user.known { registered(it, body["firebaseToken"], body["platform"] ?: "FCM", body["app"]) }
            "token/save" -> user.known { user ->
                val sent = (body["tokens"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
                if (sent.isEmpty()) 400 to error("Incorrect request body")
                else sent.map { registered(user, it["value"], it["platform"], body["app"]) }.last()
            }
            "token/delete" -> {
                val value = body["firebaseToken"] as? String ?: return 400 to error("Incorrect request body")
                tokens.values.forEach { set -> set.removeAll { it.value == value && it.app == body["app"] } }
                200 to emptyMap<String, Any>()
            }
            "notification-settings/android" -> {
                val token = body["firebaseToken"] as? String ?: return 400 to error("Incorrect request body")
                settings[token] = body
                200 to emptyMap<String, Any>()
            }
            "app-callback" -> {
                if (body["informId"] == null || body["status"] == null) return 400 to error("Incorrect request body")
                callbacks += body
                200 to emptyMap<String, Any>()
            }
            "messages/count" -> user.known { 200 to mapOf("count" to messages[it].orEmpty().size) }
            "mps/token" -> {
                val uuid = body["uuid"] as? String ?: return 400 to error("Incorrect request body")
                val token = mpsTokens.entries.firstOrNull { it.value == uuid }?.key ?: "mps-${UUID.randomUUID()}"
                mpsTokens[token] = uuid
                200 to mapOf("token" to token)
            }
            "mps/messages" -> mps(body) { uid -> 200 to mapOf("messages" to messages[uid].orEmpty().map { it.fetched() }) }
            "mps/ack" -> mps(body) { uid ->
                val acked = (body["messages"] as? List<*>).orEmpty()
                messages[uid]?.removeAll { it.id in acked }
                200 to emptyMap<String, Any>()
            }
            else -> 404 to error("Not found")
        }
    }

    private fun registered(user: String, value: Any?, platform: Any?, app: Any?): Pair<Int, Any> {
        if (value !is String || platform !is String) return 400 to error("Incorrect request body")
        val set = tokens.getOrPut(user) { mutableSetOf() }
        set.removeAll { it.platform == platform && it.app == (app ?: "") }
        set += Token(value, platform, app as? String ?: "")
        return 200 to emptyMap<String, Any>()
    }

    private inline fun String?.known(block: (String) -> Pair<Int, Any>): Pair<Int, Any> =
        if (this == null || this == EXPIRED) 403 to error("Invalid idToken") else block(this)

    private inline fun mps(body: Map<*, *>, block: (String) -> Pair<Int, Any>): Pair<Int, Any> {
        val uid = mpsTokens[body["token"] as? String] ?: return 401 to error("Invalid mpsToken")
        return block(uid)
    }

    private fun Message.fetched() = mapOf(
        "messageID" to id,
        "createdAt" to "",
        "data" to mapOf("notification" to mapOf("title" to data["title"], "text" to data["text"]), "payload" to data),
    )

    private fun error(message: String) = mapOf("error" to message)

    /** The user of an id token: its JWT `sub`, the whole token when it is no JWT. */
    private fun user(token: String): String {
        val parts = token.split('.')
        if (parts.size != 3) return token
        val claims = runCatching { gson.fromJson(String(Base64.getUrlDecoder().decode(parts[1])), Map::class.java) }
            .getOrNull() ?: return token
        val exp = (claims["exp"] as? Number)?.toLong()
        if (exp != null && exp * 1000 < System.currentTimeMillis()) return EXPIRED
        return claims["sub"] as? String ?: token
    }

    private fun answer(exchange: HttpExchange) {
        val (code, reply) = runCatching {
            val path = exchange.requestURI.path.removePrefix("/").substringAfter('/')
            val text = exchange.requestBody.reader().readText()
            val body = if (text.isBlank()) emptyMap<String, Any>() else gson.fromJson(text, Map::class.java)
            if (exchange.requestMethod != "POST") 405 to error("Method not allowed") else handle(path, body)
        }.getOrElse { 400 to error("Incorrect request body") }
        val bytes = gson.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private const val EXPIRED = "\u0000expired"

        @JvmStatic
        fun start(): PushServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val server = PushServer(http, "http://127.0.0.1:${http.address.port}/")
            http.createContext("/") { server.answer(it) }
            http.start()
            System.setProperty("stubs.push.url", server.url)
            return server
        }
    }
}
