package feedevent

import app.auth2.GetAuthorizedUrlInteractor
import app.auth2.RefreshJwtInteractor
import app.auth2.SeamlessAuthInteractor
import app.deeplink.PhoneNumber
import app.deeplink.PlayStoreLink
import app.deeplink.PremiumUrl
import app.di7.Preferences
import feed2.FeedStandIn
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.NetworkMonitor

/** The web page store (event, pay and bank pages) with its premium check. */
@RunWith(RobolectricTestRunner::class)
class FeedEventFeatureTest {
    private val app = FeedStandIn()
    private val page = "https://site.example/event/1"
    private val shared = mutableListOf<String>()
    private val supportTokens = mutableListOf<String>()

    @After
    fun tearDown() = app.close()

    private fun store(premiumOnly: Boolean): FeedEventFeature {
        val auth = app.koin.get<auth.AuthService>()
        val refresh = RefreshJwtInteractor(auth, app.logger) { error("no web session here") }
        // Seamless sign-in only runs for a token that doesn't decode; the test's tokens do.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val seamless = unsafe.allocateInstance(SeamlessAuthInteractor::class.java) as SeamlessAuthInteractor
        val share = object : NetworkMonitor {
            override fun shareText(title: String?, url: String) { shared += url }
        }
        val support = object : Preferences {
            override fun openFaq(ssoGuid: String, faqUrl: String) = Unit
            override fun checkChatAvailability(ssoGuid: String, chatAvailableListener: (Boolean) -> Unit) = Unit
            override fun openChat(ssoGuid: String) = Unit
            override fun clear() = Unit
            override fun authorize(token: String) { supportTokens += token }
        }
        return FeedEventFeature(
            page, app.network, auth, premiumOnly,
            GetAuthorizedUrlInteractor(auth, refresh, seamless, app.logger),
            CheckPremiumInteractor(auth, refresh, Dispatchers.Unconfined, premiumOnly),
            share, EventDataParser(), app.koin.get(), support,
        )
    }

    @Test
    fun `the page opens with the session and its links dial, open outside, share and reach support`() {
        app.signIn("web-1")
        val store = store(premiumOnly = false)
        val news = app.run(store)
        val ready = app.await(store) { it is FeedEventFeature.State.Ready }
        assertEquals(page, ready.eventUrl)
        assertEquals(true, ready.authenticated)
        app.send(store, FeedEventFeature.Intention.NavigateUrl(PhoneNumber("+79001112233")))
        app.send(store, FeedEventFeature.Intention.NavigateUrl(PlayStoreLink("https://play.google.com/store/apps")))
        app.send(store, FeedEventFeature.Intention.ShareContent("Concert", page))
        app.send(store, FeedEventFeature.Intention.SyncSupport)
        app.await(store) { news.any { it is FeedEventFeature.Output.OpenLink } && news.contains(FeedEventFeature.Output.ShowAuth) }
        assertEquals("+79001112233", news.filterIsInstance<FeedEventFeature.Output.DialPhone>().single().phoneNumber)
        assertEquals("https://play.google.com/store/apps", news.filterIsInstance<FeedEventFeature.Output.OpenLink>().single().url)
        assertEquals(listOf(page), shared)
        assertEquals(1, supportTokens.size)
    }

    @Test
    fun `back from the subscription page a premium-only page checks again and lets a guest go`() {
        val store = store(premiumOnly = true)
        val news = app.run(store)
        app.await(store) { it is FeedEventFeature.State.Ready && !it.authenticated }
        app.send(store, FeedEventFeature.Intention.NavigateUrl(PremiumUrl("https://plus.operator.example/")))
        app.send(store, FeedEventFeature.Intention.StopLoading)
        app.await(store) { it is FeedEventFeature.State.Loading && news.contains(FeedEventFeature.Output.Hide) }
        app.send(store, FeedEventFeature.Intention.Load())
        app.await(store) { news.contains(FeedEventFeature.Output.Continue) }
    }
}
