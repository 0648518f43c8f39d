/*
 * Checks that RemoteLogWriter sends a log message as a POST to its url, with its key in a Basic
 * Authorization header and LogMessage.toJson of the message as the body. A local HttpServer
 * records each request as one line, and the list is compared whole, so a missing or extra request
 * fails.
 */
package ru.telvolin.profile.core.logger.writer

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.profile.core.logger.LogMessage

@RunWith(RobolectricTestRunner::class)
class RemoteLogWriterTest {

    @Test
    fun aLogMessageIsPostedToTheWritersEndpoint() {
        val received = mutableListOf<String>()
        // Port 0 lets the system pick a free port, which the writer's url then takes from
        // http.address.port.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/ssolog") { exchange ->
            received += "${exchange.requestMethod} ${exchange.requestHeaders.getFirst("Authorization")} " +
                exchange.requestBody.reader().readText()
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        http.start()
        try {
            val message = LogMessage(1L, "widget", null, "show", null, "main", null, null, null, "app", "1.0", "phone", "35")
            RemoteLogWriter("c2VjcmV0", "http://127.0.0.1:${http.address.port}/ssolog").write(message)

            assertEquals(listOf("POST Basic c2VjcmV0 ${LogMessage.toJson(message)}"), received)
        } finally {
            http.stop(0)
        }
    }
}
