/*
 * The first test starts Koin with ticketModule plus a module that supplies a recording logger, the
 * activity, a share interactor, a root router recording commands and a reporter that drops events.
 * It hosts TicketScreen's fragment in a themed activity and waits with settle, whose timeout
 * message lists the logged errors. The other two tests call PdfRepository directly against a local
 * socket whose response body stops early, and expect an IOException. tearDown stops Koin and the
 * GraphQL server after each test.
 */
package app.messaging

import analytics.DebugLogger
import analytics.ParamsProvider
import analytics.ProfileReporter
import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentFactory
import android.content.Intent
import android.net.Uri
import app.data.repo.PdfRepository
import app.databinding.TicketBinding
import app.feed.ShareTicketInteractor
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Command
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.NavLevel
import navigation.recordingRouter
import navigation.SuspendingConsumer
import javax.inject.Provider
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.graphql.GraphQlServer
import testing.RecordingLogger
import testing.addContent
import testing.themedActivity

/** The ticket viewer: TicketScreen's fragment downloads the ticket from the stand-in, shows it, shares it as a file and closes through the root router. */
@RunWith(RobolectricTestRunner::class)
class TicketScreenTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server.
     */
    private val server = GraphQlServer.start()
    /**
     * Filled by RecordingLogger and shown in settle's failure message.
     */
    private val errors = mutableListOf<Throwable>()
    private val commands = mutableListOf<Command>()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `a ticket is shown from its url, shared and closed`() {
        val activity = themedActivity()
        val context = activity.applicationContext
        val rootRouter = recordingRouter(commands)
        val logger = RecordingLogger(errors)
        startKoin {
            androidContext(context)
            modules(ticketModule, module {
                single<DebugLogger> { logger }
                // Every resolution of the qualified Provider hands back this same activity.
                single<Provider<Activity>>(named<Activity>()) { Provider { activity } }
                single { ShareTicketInteractor(get()) }
                // The root router records into commands, so the close can be checked.
                single(named(NavLevel.Root)) { rootRouter }
                single<SuspendingConsumer>(named<NavEvent>()) { CoordinatorList() }
                single<ProfileReporter> {
                    object : ProfileReporter {
                        override fun reportEvent(event: ParamsProvider) = Unit
                        override fun editProfile(builder: ProfileReporter.ProfileEditor.() -> Unit) = Unit
                    }
                }
            })
        }
        val url = URI(server.url).resolve("/files/ticket-1.pdf").toString()
        val screen = TicketScreen(url)
        val fragment = screen.createFragment(FragmentFactory())
        activity.addContent(fragment)
        val binding = TicketBinding.bind(fragment.requireView())
        // Done once the progress bar is gone and at least one page view is added.
        settle { binding.progressBar.visibility == View.GONE && binding.pagesView.childCount > 0 }

        val page = binding.pagesView.getChildAt(0)
        // Either outcome passes: a WebView fallback page, or rendered pages.
        if (page is WebView) {
            // No page could be rendered here: the ticket's own page is shown instead.
            assertEquals(url, shadowOf(page).lastLoadedUrl)
        } else {
            // For rendered pages, nothing must have been logged as an error.
            assertTrue(errors.isEmpty())
        }
        binding.shareButton.performClick()
        var chooser: Intent? = null
        // nextStartedActivity takes the intent off the shadow's queue, so it is kept in chooser
        // the first time it appears.
        settle { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        @Suppress("DEPRECATION")
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", shared.type)
        @Suppress("DEPRECATION")
        assertEquals("ru.dortavo.mtsliveapp.tickets.fileprovider", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)

        binding.closeButton.performClick()
        settle { commands.isNotEmpty() }
        // Close sends exactly one Back to the root router.
        assertTrue(commands.single() is Back)
    }

    @Test
    fun `a ticket whose download breaks off fails its load instead of waiting for ever`() {
        val activity = themedActivity()
        val socket = cutOffServer()
        val repo = PdfRepository(OkHttpClient(), activity.filesDir, activity.cacheDir, 160, { activity }, activity, "", RecordingLogger())
        val failure = CompletableFuture<Throwable?>()
        // Runs on a daemon thread, so a hung download cannot keep the JVM alive. runCatching turns
        // the outcome into the thrown exception, or null on success.
        thread(isDaemon = true) { failure.complete(runCatching { runBlocking { repo.loadBitmaps("http://127.0.0.1:${socket.localPort}/t.pdf", "ticket.pdf") } }.exceptionOrNull()) }
        // If no result comes within 20 seconds, get throws TimeoutException and the test fails.
        assertTrue(failure.get(20, TimeUnit.SECONDS) is IOException)
        socket.close()
    }

    @Test
    fun `a ticket whose download breaks off is not shared as a file`() {
        val activity = themedActivity()
        val socket = cutOffServer()
        val repo = PdfRepository(OkHttpClient(), activity.filesDir, activity.cacheDir, 160, { activity }, activity, "ru.dortavo.mtsliveapp.tickets.fileprovider", RecordingLogger(errors))
        // No separate thread here: getImageUrl is expected to fail rather than hang.
        val shared = runCatching { runBlocking { repo.getImageUrl("http://127.0.0.1:${socket.localPort}/t.pdf") } }
        socket.close()
        assertTrue(shared.exceptionOrNull() is IOException)
        // The failure is logged exactly once.
        assertEquals(1, errors.size)
    }

    /** A server for one request whose body stops after 4 of the 100 bytes it announces. */
    private fun cutOffServer() = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).also { socket ->
        thread { socket.accept().use { it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: application/pdf\r\nContent-Length: 100\r\n\r\n%PDF".toByteArray()) } }
    }

    /**
     * On timeout, the failure message lists the errors logged so far.
     */
    private fun settle(done: () -> Boolean) = navigation.settle({ "errors: $errors" }, done)
}
