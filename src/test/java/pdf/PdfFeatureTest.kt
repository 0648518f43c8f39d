/*
 * Drives PdfFeature with a real DlcDownloader over OkHttp, fetching either from the GraphQL test
 * server's files path or from a raw socket the test serves itself. Each test sends DownloadPdf,
 * then runs the main looper until the state holds a file or the RecordingLogger has caught an
 * error. A success is checked by the file's name and leading bytes, and a failure by exactly one
 * logged error and no file.
 */
package pdf

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.repo.DlcDownloader
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.graphql.GraphQlServer
import testing.RecordingLogger
import java.net.ServerSocket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PdfFeatureTest {

    private val server = GraphQlServer.start()
    /**
     * The files base URL: the server URL with the GraphQL path stripped, plus "/files/".
     */
    private val files = server.url.removeSuffix(GraphQlServer.PATH) + "/files/"
    private val errors = mutableListOf<Throwable>()
    private val logger = RecordingLogger(errors)

    @After
    fun stop() = server.stop()

    private fun feature(url: String) =
        PdfFeature(url, null, DlcDownloader(ApplicationProvider.getApplicationContext(), OkHttpClient()), logger)

    /** Sends the wish and waits until the download has produced its effect. */
    private fun PdfFeature.download(done: () -> Boolean) {
        onChanged(PdfFeature.PdfWish.DownloadPdf)
        // At most 200 rounds of 10 ms; on timeout it returns silently and the assertions fail
        // instead.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun theDocumentIsDownloadedAndNamedAfterItsUrl() {
        val feature = feature(files + "agreement.pdf")
        feature.download { feature.states().value?.pdfFile != null }

        val state = feature.states().value!!
        assertEquals("agreement.pdf", state.getFileName())
        // "%PDF" is the header every PDF file starts with.
        assertTrue(state.pdfFile!!.readBytes().decodeToString().startsWith("%PDF"))
    }

    @Test
    fun aFailedDownloadIsLoggedAndLeavesNoFile() {
        val feature = feature(files + "missing.txt")
        feature.download { errors.isNotEmpty() }

        assertEquals(1, errors.size)
        assertNull(feature.states().value?.pdfFile)
    }

    @Test
    fun aDownloadCutOffMidwayIsLoggedAndLeavesNoFile() {
        // The connection drops after the headers and the first bytes of the document.
        val socket = ServerSocket(0)
        // Reads the request headers up to the blank line, then promises 1000 bytes but sends only
        // four and closes the connection when use ends.
        thread {
            socket.accept().use {
                val request = it.getInputStream().bufferedReader()
                // readLine returns null at end of stream, which also ends the loop.
                while (!request.readLine().isNullOrEmpty()) Unit
                it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n%PDF".toByteArray())
            }
        }
        val feature = feature("http://127.0.0.1:${socket.localPort}/agreement.pdf")
        feature.download { errors.isNotEmpty() }
        socket.close()

        assertEquals(1, errors.size)
        assertNull(feature.states().value?.pdfFile)
    }
}
