/*
 * Builds a FeedEventFeature for one page URL over FeedStandIn's session, with a
 * CheckPremiumInteractor given the same premium-only flag, and drives it with intentions. Sharing
 * and the support facade are replaced by recorders that fill shared and supportTokens. The last
 * test attaches FeedNewsBinder to a resumed LifecycleOwner and runs the main looper through
 * whileIdle. It checks that a sign-in sent on the bus reaches the store, that a dialled number
 * becomes navigation, and that a parsed web event reaches both analytics recorders.
 */
package feedevent

import analytics.ProfileReporter
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.auth2.AuthState
import app.auth2.GetAuthorizedUrlInteractor
import app.auth2.RefreshJwtInteractor
import app.auth2.SeamlessAuthInteractor
import app.deeplink.PhoneNumber
import app.deeplink.PlayStoreLink
import app.deeplink.PremiumUrl
import app.di7.Preferences
import feed2.FeedStandIn
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import navigation.NavEvent
import navigation.SuspendingConsumer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.NetworkMonitor
import tracking.AnalyticsEvent
import tracking.InAppEventsTracker

/** The web page store (event, pay and bank pages) with its premium check. */
@RunWith(RobolectricTestRunner::class)
class FeedEventFeatureTest {
    private val app = FeedStandIn()
    private val page = "https://site.example/event/1"
    /**
     * URLs passed to shareText, in call order.
     */
    private val shared = mutableListOf<String>()
    /**
     * First argument of each authorize call on the support facade.
     */
    private val supportTokens = mutableListOf<String>()

    @After
    fun tearDown() = app.close()

    private fun store(premiumOnly: Boolean): FeedEventFeature {
        val auth = app.koin.get<auth.AuthService>()
        // The web session lambda throws, so any path that needs a web session fails loudly.
        val refresh = RefreshJwtInteractor(auth, app.logger) { error("no web session here") }
        // Seamless sign-in only runs for a token that doesn't decode; the test's tokens do.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val seamless = unsafe.allocateInstance(SeamlessAuthInteractor::class.java) as SeamlessAuthInteractor
        // Only shareText is overridden, and it records the URL.
        val share = object : NetworkMonitor {
            override fun shareText(title: String?, url: String) { shared += url }
        }
        // The support SDK's facade: only the session handed to it matters here.
        val support = java.lang.reflect.Proxy.newProxyInstance(Preferences::class.java.classLoader, arrayOf(Preferences::class.java)) { _, method, args ->
            if (method.name == "authorize") supportTokens += args[0] as String
            null
        } as Preferences
        // The premium-only flag goes both to the feature and to its CheckPremiumInteractor, and
        // both share the same auth and refresh.
        return FeedEventFeature(
            page, app.network, auth, premiumOnly,
            GetAuthorizedUrlInteractor(auth, refresh, seamless, app.logger),
            CheckPremiumInteractor(auth, refresh, Dispatchers.Unconfined, premiumOnly),
            share, EventDataParser(), app.koin.get(), support,
        )
    }

    @Test
    fun `the page opens with the session and its links dial, open outside, share and reach support`() {
        // Signing in before the store is built gives the page an authenticated session from its
        // first Ready state.
        app.signIn("web-1")
        val store = store(premiumOnly = false)
        val news = app.run(store)
        val ready = app.await(store) { it is FeedEventFeature.State.Ready }
        assertEquals(page, ready.eventUrl)
        assertEquals(true, ready.authenticated)
        // The four intentions are sent without waiting in between. The checks afterwards rely only
        // on what each one leaves in news, shared and supportTokens.
        app.send(store, FeedEventFeature.Intention.NavigateUrl(PhoneNumber("+79001112233")))
        app.send(store, FeedEventFeature.Intention.NavigateUrl(PlayStoreLink("https://play.google.com/store/apps")))
        app.send(store, FeedEventFeature.Intention.ShareContent("Concert", page))
        app.send(store, FeedEventFeature.Intention.SyncSupport)
        app.await(store) { news.any { it is FeedEventFeature.Output.OpenLink } && news.contains(FeedEventFeature.Output.ShowAuth) }
        // single() also asserts that exactly one dial went out.
        assertEquals("+79001112233", news.filterIsInstance<FeedEventFeature.Output.DialPhone>().single().phoneNumber)
        assertEquals("https://play.google.com/store/apps", news.filterIsInstance<FeedEventFeature.Output.OpenLink>().single().url)
        assertEquals(listOf(page), shared)
        // Exactly one authorize call, made for SyncSupport.
        assertEquals(1, supportTokens.size)
    }

    @Test
    fun `back from the subscription page a premium-only page checks again and lets a guest go`() {
        // No signIn, so a guest opens a premium-only page.
        val store = store(premiumOnly = true)
        val news = app.run(store)
        app.await(store) { it is FeedEventFeature.State.Ready && !it.authenticated }
        app.send(store, FeedEventFeature.Intention.NavigateUrl(PremiumUrl("https://plus.operator.example/")))
        app.send(store, FeedEventFeature.Intention.StopLoading)
        app.await(store) { it is FeedEventFeature.State.Loading && news.contains(FeedEventFeature.Output.Hide) }
        // Loading again after the stop runs the premium check again, and a guest gets Continue.
        app.send(store, FeedEventFeature.Intention.Load())
        app.await(store) { news.contains(FeedEventFeature.Output.Continue) }
    }

    @Test
    fun `the screen's binder rebuilds the page on sign-in, hands a dialled number on and tracks a payment`() {
        val store = store(premiumOnly = false)
        app.run(store)
        app.await(store) { it is FeedEventFeature.State.Ready && !it.authenticated }
        val navigation = CopyOnWriteArrayList<NavEvent>()
        val tracked = CopyOnWriteArrayList<String>()
        val reported = CopyOnWriteArrayList<Any>()
        val attribution = object : InAppEventsTracker {
            override fun trackEvent(event: AnalyticsEvent) { tracked += event.name }
        }
        // Records the first argument of every reportEvent call and answers null to everything.
        val reporter = java.lang.reflect.Proxy.newProxyInstance(ProfileReporter::class.java.classLoader, arrayOf(ProfileReporter::class.java)) { _, method, args ->
            if (method.name == "reportEvent") reported += args[0]
            null
        } as ProfileReporter
        // Navigation is a consumer that records each event and returns true. A no-op FlowCollector
        // and app.bus complete the wiring, with the analytics consumer built from the two
        // recorders.
        val binder = FeedNewsBinder(
            store, SuspendingConsumer { navigation += it; true }, FlowCollector { }, app.bus,
            FeedEventAnalyticsConsumer(attribution, reporter),
        )
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        // Moved straight to RESUMED before bind, so a binder that ties its collection to the
        // lifecycle starts at once.
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        binder.bind(owner)
        // Runs the main looper's queued work, so the binder's collection is under way before
        // anything is sent.
        shadowOf(Looper.getMainLooper()).idle()

        app.signIn("web-2")
        // The sign-in reaches the store only through the bus the binder listens to, so
        // authenticated turning true shows the binder passed it on.
        runBlocking { app.bus.send(AuthState.LoggedIn) }
        whileIdle { store.value.authenticated }
        app.send(store, FeedEventFeature.Intention.NavigateUrl(PhoneNumber("+79001112233")))
        whileIdle { navigation.isNotEmpty() }
        // The cast also asserts that the number turned into a phone destination.
        assertEquals("+79001112233", (navigation.single() as Destination.Phone).phoneNumber)
        // Builds a JSON object mapping each listed key to its own name plus "-value", for example
        // {"event":"event-value","eventCategory":"eventCategory-value",…}.
        val pay = "event eventCategory eventAction eventLabel eventContent eventContext buttonLocation filterName actionGroup productName touchPoint bannerName bannerId paymentType eventProductPromoLabel"
            .split(" ").joinToString(",", "{", "}") { "\"$it\":\"$it-value\"" }
        app.send(store, FeedEventFeature.Intention.ParseWebEvent(page, pay))
        whileIdle { tracked.isNotEmpty() }
        // Exactly one name is tracked for the payment event.
        assertEquals(listOf("af_ticketland_oplatit"), tracked)
        assertTrue(reported.isNotEmpty())
    }

    /** Runs the main looper (where the binder collects) until [done]; 30 s. */
    private fun whileIdle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            // check throws an IllegalStateException once the deadline passes, with the recorded
            // errors in its message.
            check(System.currentTimeMillis() < end) { "Still waiting; errors: ${app.errors}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
