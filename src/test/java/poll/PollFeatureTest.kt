package poll

import feed2.FeedStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import poll.PollFeature.PollIntention
import poll.PollFeature.PollSideEffect

/** The TNPS poll sheet's store: its page loads, an offline start shows the error, closing leaves. */
@RunWith(RobolectricTestRunner::class)
class PollFeatureTest {
    private val app = FeedStandIn()

    @After
    fun tearDown() = app.close()

    @Test
    fun `the poll page loads and the sheet closes`() {
        val store = PollFeature("https://poll/1", app.network)
        val news = app.run(store)
        // The store takes intentions only once it runs, so the page's resume is told until it lands.
        val state = app.await(store) { app.send(store, PollIntention.ResumeIntention); !it.isLoading }
        assertFalse(state.isError)
        assertEquals("https://poll/1", state.url)
        app.send(store, PollIntention.CloseIntention)
        app.await(store) { news.contains(PollSideEffect.Closed) }
    }

    @Test
    fun `offline at start the sheet shows the error, and a network change asks for a reload`() {
        app.online = false
        val store = PollFeature("https://poll/1", app.network)
        app.run(store)
        app.await(store) { it.isError && !it.isLoading }
        app.online = true
        app.send(store, PollIntention.NetworkChangedIntention)
        app.await(store) { it.needReload && it.isNetworkAvailable }
        // The view checks isError first: the reload must leave the error screen.
        assertFalse(store.value.isError)
    }
}
