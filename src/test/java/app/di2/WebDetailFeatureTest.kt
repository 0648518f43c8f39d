/*
 * Runs WebDetailFeature's store on FeedStandIn through one session. The first URL loads and
 * Navigate moves the state to Loading. A support link is rewritten onto its mobile host. Operator
 * links, phone numbers and Back each come out as one side effect, in the order they were sent.
 */
package app.di2

import app.auth2.authorizedUrls
import app.deeplink.MainSiteUrl
import app.deeplink.PhoneNumber
import app.deeplink.SupportUrl
import auth.AuthService
import feed2.FeedStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The web page's store: loading the page, support links shown on the mobile host, operator links and calls handed on, back, and offline. */
@RunWith(RobolectricTestRunner::class)
class WebDetailFeatureTest {
    private val app = FeedStandIn()

    @After
    fun tearDown() = app.close()

    /**
     * Each call builds a new store that starts at site.example/page, with authorized URLs built
     * from the AuthService in FeedStandIn's Koin container.
     */
    private fun feature() =
        WebDetailFeature("https://site.example/page", MobileUrlConverter(), app.network, authorizedUrls(app.koin.get<AuthService>(), app.logger))

    @Test
    fun `the page loads, a support link stays on its mobile page, operator links and calls leave, back finishes`() {
        val store = feature()
        val effects = app.run(store)
        app.await(store) { it is WebDetailFeature.State.Ready }
        app.send(store, WebDetailFeature.Intention.Navigate("https://site.example/next"))
        app.await(store) { it is WebDetailFeature.State.Loading && it.url == "https://site.example/next" }
        app.send(store, WebDetailFeature.Intention.UrlChanged(SupportUrl("https://support.example/faq?q=1#top")))
        // The support host gains an m. prefix, while the path, query and fragment stay unchanged.
        app.await(store) { it is WebDetailFeature.State.Ready && it.url == "https://m.support.example/faq?q=1#top" }
        app.send(store, WebDetailFeature.Intention.Resolve(MainSiteUrl("https://operator.example/tariffs")))
        app.send(store, WebDetailFeature.Intention.Resolve(PhoneNumber("+70000000000")))
        app.send(store, WebDetailFeature.Intention.Back)
        // Waiting for three effects means all three sends were handled. Their order follows the
        // order of the sends.
        app.await(store) { effects.size == 3 }
        assertEquals("https://operator.example/tariffs", (effects[0] as WebDetailFeature.SideEffect.OpenLink).url)
        assertEquals("+70000000000", (effects[1] as WebDetailFeature.SideEffect.Call).phoneNumber)
        assertEquals(WebDetailFeature.SideEffect.Finish, effects[2])
    }
}
