// Stand-in for the TNPS survey host (app.models.ServerUrl, overridden by the system property
// stubs.tnps.url), which can't be had here: it takes the app's events and answers with the poll
// that an event triggers (data.json's polls, and those that poll(...) sets up).
package stubs.tnps

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

/**
 * Start with [SurveyServer.start]; the TNPS SDK sends its events to [url]. `data.json`'s polls
 * (`{base}` in a url is [url]) and [poll] set up the poll that an event id triggers; a batch of
 * events is answered with the poll of its first event that has one (HTTP 200), or with no content
 * (HTTP 204). Requests without the app's id are refused (HTTP 400). What each app sent is kept
 * in [events].
 */
class SurveyServer private constructor(private val http: HttpServer, val url: String) {

    private val gson = Gson()
    private val polls = mutableMapOf<String, Map<String, Any>>()
    private val received = mutableListOf<Pair<String, String>>()

    /** The application id and event id of each event received, in order. */
    @Synchronized
    fun events(): List<Pair<String, String>> = received.toList()

    /** The poll shown [displayDelay] ms after [eventId] arrives, at [pollUrl]. */
    @Synchronized
    fun poll(eventId: String, pollUrl: String, displayDelay: Long = 0): String {
        val id = UUID.randomUUID().toString()
        polls[eventId] = mapOf(
            "id" to id, "url" to pollUrl, "displayDelay" to displayDelay, "expirationTimeout" to 86_400_000L,
            "eventId" to eventId, "questionnaireToken" to "questionnaire-$id",
        )
        return id
    }

    fun stop() = http.stop(0)

    @Synchronized
    private fun handle(body: Map<*, *>): Pair<Int, Any?> {
        val app = (body["app"] as? Map<*, *>)?.get("applicationId") as? String ?: return 400 to mapOf("error" to "no app")
        val ids = (body["events"] as? List<*>).orEmpty().mapNotNull { (it as? Map<*, *>)?.get("id") as? String }
        if (ids.isEmpty()) return 400 to mapOf("error" to "no events")
        ids.forEach { received += app to it }
        return ids.firstNotNullOfOrNull { polls[it] }?.let { 200 to it } ?: (204 to null)
    }

    private fun answer(exchange: HttpExchange) {
        val (code, reply) = if (exchange.requestMethod != "POST" || exchange.requestURI.path != PATH) {
            404 to mapOf("error" to "not found")
        } else {
            runCatching { handle(gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)) }
                .getOrElse { 400 to mapOf("error" to "bad request") }
        }
        if (reply == null) {
            exchange.sendResponseHeaders(code, -1)
            exchange.close()
            return
        }
        val bytes = gson.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val PATH = "/api/v1/events"

        @JvmStatic
        fun start(): SurveyServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val server = SurveyServer(http, "http://127.0.0.1:${http.address.port}")
            http.createContext("/") { server.answer(it) }
            http.start()
            val data = server.gson.fromJson(SurveyServer::class.java.getResource("/tnps/data.json")!!.readText(), Map::class.java)
            (data["polls"] as List<*>).map { it as Map<*, *> }.forEach {
                server.poll(it["eventId"] as String, (it["url"] as String).replace("{base}", server.url), (it["displayDelay"] as Double).toLong())
            }
            System.setProperty("stubs.tnps.url", server.url)
            return server
        }
    }
}
