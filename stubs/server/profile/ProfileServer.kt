// Stand-in for the profile API of the operator's login host, which can't be had here: userinfo
// (read and JSON Patch), the profile widget's user, the premium subscription, the cashback balance
// and the web profile pages. Plain HTTP on 127.0.0.1; see the README, "Stand-ins".
package stubs.profile

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import stubs.signin.SignInServer

/**
 * Subscribers sign in elsewhere; here each access token the server issued ([issue]), or the
 * running sign-in stand-in did, names one.
 * A request without a known token gets HTTP 401.
 */
class ProfileServer private constructor(private val http: HttpServer) {

    /** A subscriber as the profile API describes it. */
    class Subscriber(
        val phone: String,
        var description: String,
        var picture: String,
        val premium: Boolean,
        val cashback: Long,
    ) {
        val guid: String = UUID.randomUUID().toString()
    }

    private val tokens = HashMap<String, Subscriber>()
    private val subscribers = HashMap<String, Subscriber>()

    /** The premium service's token, which the SDK sends as X-Token. */
    var premiumToken: String = "YOUR_X_TOKEN"

    /** The requests served, as "METHOD path". */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    val url: String = "http://127.0.0.1:${http.address.port}"

    fun subscriber(phone: String, description: String = "", premium: Boolean = false, cashback: Long = 0): Subscriber =
        synchronized(this) { subscribers.getOrPut(phone) { Subscriber(phone, description, "", premium, cashback) } }

    /** A new access token of [subscriber]. */
    fun issue(subscriber: Subscriber): String = synchronized(this) {
        UUID.randomUUID().toString().also { tokens[it] = subscriber }
    }

    /** The token stops working, as an expired one does. */
    fun expire(token: String) {
        synchronized(this) { tokens.remove(token) }
    }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests += "${exchange.requestMethod} $path"
        val subscriber = exchange.requestHeaders.getFirst("Authorization")
            ?.removePrefix("Bearer ")
            ?.let { token ->
                synchronized(this) { tokens[token] }
                    ?: SignInServer.running?.accountOfAccessToken(token)?.let { subscriber(it.msisdn, it.name, it.premium) }
            }
        when {
            path == "/amserver/rest/premium" -> premium(exchange)
            path.startsWith("/account") -> page(exchange, path)
            subscriber == null -> send(exchange, 401, """{"code":401,"reason":"Unauthorized","message":"Access token is invalid"}""")
            path == "/amserver/oauth2/userinfo" && exchange.requestMethod == "PATCH" -> patch(exchange, subscriber)
            path == "/amserver/oauth2/userinfo" -> send(exchange, 200, userInfo(subscriber).toString())
            path == "/amserver/rest/widget" -> send(exchange, 200, widgetUser(subscriber).toString())
            path == "/amserver/rest/cashback" -> send(exchange, 200, cashback(subscriber).toString())
            else -> send(exchange, 404, """{"code":404,"reason":"Not Found"}""")
        }
    }

    private fun userInfo(s: Subscriber) = JSONObject()
        .put("sub", s.phone)
        .put("description", s.description)
        .put("picture", s.picture)
        .put("email", "${s.phone}@mail.example")
        .put("is_organization", "Person")
        .put("premium", if (s.premium) "1" else "0")
        .put("personal_data", JSONArray())

    private fun widgetUser(s: Subscriber) = JSONObject()
        .put("mobile:phone", s.phone)
        .put("profile:avatar", s.picture)
        .put("profile:description", s.description)
        .put("profile:guid", s.guid)
        .put("profile:premium", if (s.premium) "1" else "0")
        .put("profile:type", "mobile")

    private fun cashback(s: Subscriber) = JSONObject()
        .put("cashBackValue", s.cashback)
        .put("allCashBackValue", s.cashback)
        .put("lastActivityDate", "")
        .put("freeComStatus", "")
        .put("freeComStatusDescription", "")
        .put("isMtsCustomer", true)
        .put("pendingCashBackValue", 0)

    /** JSON Patch of the user's alias (/description) and picture (/picture). */
    private fun patch(exchange: HttpExchange, s: Subscriber) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val operations = JSONObject(body).optJSONArray("items") ?: JSONArray(body)
        for (i in 0 until operations.length()) {
            val op = operations.getJSONObject(i)
            // Every op other than remove writes its value, so test, move and copy all act as a
            // plain set here, unlike JSON Patch, where test only checks a value and move and copy
            // read a from path; paths other than these two are skipped, and the reply is still
            // 200.
            val value = if (op.getString("op") == "remove") "" else op.optString("value")
            when (op.getString("path")) {
                "/description" -> s.description = value
                "/picture" -> s.picture = value
            }
        }
        send(exchange, 200, JSONObject().put("picture", s.picture).toString())
    }

    private fun premium(exchange: HttpExchange) {
        if (exchange.requestHeaders.getFirst("X-Token") != premiumToken) {
            send(exchange, 403, """{"code":403,"reason":"Forbidden"}""")
            return
        }
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val s = synchronized(this) { subscribers.values.firstOrNull { it.phone == query["phone"] } }
        val active = s?.premium == true
        send(
            exchange, 200, JSONObject()
                .put("nameApp", query["packageId"].orEmpty())
                .put("icon", "")
                .put("description", if (active) "Premium" else "")
                .put("status", if (active) 1 else 0)
                .put("subscription_status", if (active) "ACTIVE" else "NO_SUBSCRIPTION")
                .toString()
        )
    }

    private fun page(exchange: HttpExchange, path: String) {
        val html = "<html><body><h1>Профиль</h1><p>$path</p></body></html>"
        send(exchange, 200, html, "text/html; charset=utf-8")
    }

    private fun send(exchange: HttpExchange, code: Int, body: String, type: String = "application/json; charset=utf-8") {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** A server on a free port of 127.0.0.1. */
        @JvmStatic
        fun start(): ProfileServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val server = ProfileServer(http)
            http.createContext("/") { exchange -> exchange.use { server.handle(it) } }
            http.start()
            return server
        }
    }
}
