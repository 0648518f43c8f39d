/*
 * Runs CallRetrier.executeWithRetry against a local JDK HttpServer. The server answers 500 to its
 * first failuresBeforeSuccess requests and 200 after that, counting every request in hits. The
 * same OkHttp Call is passed in each test, and 1–2 delays keep the backoff short.
 */
package app.chat

import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CallRetrierTest {
    private val hits = AtomicInteger()
    private var failuresBeforeSuccess = 0
    /**
     * Port 0 lets the OS pick a free port, which is read back through server.address when the URL
     * is built.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val code = if (hits.incrementAndGet() <= failuresBeforeSuccess) 500 else 200
            // A response length of -1 sends headers with no body.
            exchange.sendResponseHeaders(code, -1)
            exchange.close()
        }
        start()
    }
    private val call = OkHttpClient().newCall(
        Request.Builder().url("http://127.0.0.1:${server.address.port}/history").build()
    )

    @After
    fun stop() = server.stop(0)

    @Test
    fun retriesUntilTheServerAnswers() = runBlocking {
        failuresBeforeSuccess = 2
        val response = CallRetrier.executeWithRetry(call, maxRetries = 3, initialDelay = 1, maxDelay = 2)
        assertEquals(200, response.code)
        assertEquals(3, hits.get())
    }

    @Test
    fun givesUpAfterMaxRetries() {
        failuresBeforeSuccess = 5
        assertThrows(IOException::class.java) {
            runBlocking { CallRetrier.executeWithRetry(call, maxRetries = 2, initialDelay = 1, maxDelay = 2) }
        }
        // maxRetries = 2 yields exactly 2 requests, so the limit counts every attempt, the first
        // included.
        assertEquals(2, hits.get())
    }
}
