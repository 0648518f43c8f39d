// Stand-in for the metrics collector that the analytics SDK's emitter posts its batches to
// (config.AnalyticsConfig.url, overridden by the system property stubs.metrics.url), which can't
// be had here: it decodes each protobuf batch, keeps its events by flow id and prints a line for it.
package stubs.metrics

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import metrics.event.EventEnvelope
import metrics.event.EventRequest
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Start with [MetricsServer.start]; the emitter posts `application/x-protobuf` batches
 * (metrics.event.EventRequest) to [url] with the query `flowId`. A batch is answered 200, its
 * events kept in [events] and their names printed; one without a flow id or that doesn't decode
 * gets 400. [failNext] makes the next batches fail (HTTP 503), as a collector that is down.
 */
class MetricsServer private constructor(private val http: HttpServer, val url: String) {

    private val received = mutableListOf<Pair<String, EventEnvelope>>()
    private var batches = 0
    private var failing = 0

    /** The flow id and the event of each event received, in order. */
    @Synchronized
    fun events(): List<Pair<String, EventEnvelope>> = received.toList()

    /** How many batches were taken. */
    @Synchronized
    fun batches(): Int = batches

    @Synchronized
    fun failNext(count: Int) {
        failing = count
    }

    fun stop() = http.stop(0)

    @Synchronized
    private fun handle(flowId: String?, contentType: String?, body: ByteArray): Int {
        if (failing > 0) {
            failing--
            return 503
        }
        if (flowId.isNullOrEmpty() || contentType?.startsWith("application/x-protobuf") != true) return 400
        val request = runCatching { EventRequest.parseFrom(body) }.getOrNull() ?: return 400
        batches++
        request.eventList.forEach { received += flowId to it }
        println("metrics: batch of ${request.eventCount} (${request.eventList.joinToString { it.mmEvent.maEvent }})")
        return 200
    }

    private fun answer(exchange: HttpExchange) {
        val code = if (exchange.requestMethod != "POST" || exchange.requestURI.path != PATH) {
            404
        } else {
            val flowId = exchange.requestURI.rawQuery.orEmpty().split("&")
                .map { it.split("=", limit = 2) }
                .firstOrNull { it[0] == "flowId" }
                ?.let { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
            handle(flowId, exchange.requestHeaders.getFirst("Content-Type"), exchange.requestBody.readBytes())
        }
        val bytes = (if (code == 200) "{\"status\":\"ok\"}" else "{\"status\":\"error\"}").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val PATH = "/metric/message/protobuf/mobile/v1"

        @JvmStatic
        fun start(): MetricsServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val server = MetricsServer(http, "http://127.0.0.1:${http.address.port}$PATH")
            http.createContext("/") { server.answer(it) }
            http.start()
            System.setProperty("stubs.metrics.url", server.url)
            return server
        }
    }
}
