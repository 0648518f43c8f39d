/*
 * Tests the customer event screen and its feature against a GraphQL server started for this class,
 * with repositories from startRepositories using a JWT that carries a customer id. The event id is
 * resolved lazily by loading the customer for an apply code, so the lookup happens on its first
 * use inside a test. The first test adds the destination's fragment to a themed activity and waits
 * for the title, address and one service row. It then checks that the primary button forwards to
 * an EventDetailKey. The second builds the feature by hand, waits for its state to load and checks
 * that the map wish copies the venue address and ends with NoLabel.
 */
package customerevent

import analytics.DebugLogger
import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.FragmentFactory
import app.data.repo.GraphQlRepositoriesTest.Companion.stopRepositories
import app.design.binding.ScreenBinding
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import eventdetail.EventDetailKey
import org.junit.Assert.assertTrue
import navigation.settle
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import testing.addContent
import testing.screenHostModule
import androidx.test.core.app.ApplicationProvider
import app.content.ContentRef
import app.data.api.CustomerDataRepository
import app.data.api.TokenSource
import app.data.repo.GraphQlRepositoriesTest.Companion.startRepositories
import app.deeplink.ApplyCodeLink
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.graphql.GraphQlServer
import testing.themedActivity

/** The customer event screen loads the event by its id from the backend and shows it; the address copy and the photo zone follow it. */
@RunWith(RobolectricTestRunner::class)
class CustomerEventFeatureTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Started when the test instance is created; tearDown stops it together with the repositories.
     */
    private val server = GraphQlServer.start()

    @After
    fun tearDown() {
        stopRepositories(server)
    }

    private val jwt = testing.jwt("""{"customer_id":"u-event"}""")
    /**
     * The lambda hands this token to the repositories built over the server's URL.
     */
    private val koin = startRepositories(server.url) { jwt }
    private val repository by lazy { koin.get<CustomerDataRepository>() }
    /**
     * Lazy, so the lookup runs inside a test after koin exists; the cast throws if the code
     * resolves to anything other than a customer event.
     */
    private val id by lazy { (runBlocking { repository.loadCustomer("kazan-guest") } as ContentRef.CustomerEvent).customerEventId }

    @Test
    fun theScreenOpensFromItsKeyAndShowsTheInvitedEvent() {
        val activity = themedActivity()
        val errors = mutableListOf<Throwable>()
        val commands = mutableListOf<Command>()
        // screenHostModule collects errors and navigation commands into the two lists; the
        // clipboard helper uses this activity's clipboard service.
        loadKoinModules(listOf(appModule, screenHostModule(errors, commands), module {
            single { ClipboardHelper(activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager) }
        }))

        val destination = CustomerEventDestination.fromCustomerEventId(id)
        val fragment = destination.createFragment(FragmentFactory())
        // The fragment is added under the destination's screen key.
        activity.addContent(fragment, destination.screenKey())
        val binding = ScreenBinding.bind(fragment.requireView())

        // The message lambda reports the collected errors if the title never arrives.
        settle({ "errors: $errors" }) { binding.titleText.text.isNotEmpty() }
        assertEquals("City History", binding.titleText.text.toString())
        // The hint joins the venue name and its address with a newline.
        assertEquals("City History Museum\n2 Kremlin St", binding.hintText.text.toString())
        // The venue offers Bartello: its row stands in the service list.
        settle({ "rows: ${binding.list.childCount}" }) { binding.list.layout(0, 0, 1080, 1920); binding.list.childCount == 1 }

        // The tickets button opens the event's page (by its live id, a number) on the tab router.
        binding.primaryButton.performClick()
        // commands may hold other entries; exactly one Forward is expected, and its screen must be
        // an EventDetailKey.
        settle({ "errors: $errors, commands: $commands" }) { commands.any { it is Forward } }
        assertTrue((commands.filterIsInstance<Forward>().single().screen) is EventDetailKey)
    }

    @Test
    fun anInvitedEventLoadsFromTheBackendAndItsAddressCopies() {
        val copied = mutableListOf<Pair<String, String>>()
        // Receives the event's live id; after loading it is expected to equal the customer event
        // id.
        val liveId = StringHolder()
        // The DebugLogger prints thrown errors so failures show in the test output; the copier
        // records each label and text pair and asserts the text is not null.
        val feature = CustomerEventFeature(
            CustomerEventFeature.State(id, null), "https://feed.example/", "tickets/", ApplyCodeLink("kazan-guest"),
            koin.get(), object : TokenSource { override suspend fun fetchToken() = "tok" }, repository,
            object : DebugLogger {
                override fun logMessage(tag: String?, message: String?) = Unit
                override val tag = "test"
                override fun formatMessage(tag: String, message: String) = message
                override fun logError(throwable: Throwable) = throwable.printStackTrace()
            },
            liveId, object : ClipboardCopier { override fun copy(label: String, text: String?) { copied += label to text!! } },
            MapLinkBuilder(), false,
        )
        val labels = mutableListOf<CustomerEventFeature.Label>()
        // observeForever needs no lifecycle owner, so labels are recorded from the start.
        feature.news.observeForever { labels += it }

        val state = awaitLoaded(feature)
        assertEquals("City History", state.customerEvent!!.title)
        assertEquals(id, liveId.get())

        // MapWish is expected to copy the venue address under this label and to leave NoLabel as
        // the last label.
        feature.onChanged(CustomerEventFeature.Wish.MapWish)
        // Lets main-thread work started by the wish finish before the checks.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Адрес площадки" to state.customerEvent!!.venueAddress), copied)
        assertEquals(CustomerEventFeature.Label.NoLabel, labels.last())
    }

    /**
     * Idles and polls every 20 ms, at most 200 times, until the state has an event or an error; an
     * error also ends the wait, and the caller's customerEvent!! then fails.
     */
    private fun awaitLoaded(feature: CustomerEventFeature): CustomerEventFeature.State {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            // repeat is inline, so this return leaves awaitLoaded itself.
            feature.state.value?.takeIf { it.customerEvent != null || it.error != null }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("Still ${feature.state.value}")
    }
}
