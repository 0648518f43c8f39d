/*
 * Builds EventScheduleFeature for event 1001, with EventDetailScheduleInteractor over an
 * EventScheduleRepository taken from FeedStandIn's Koin. Each test drives it with run, send and
 * await. The first test checks that days come in order, that there is no next page and no error,
 * and that payment and back produce their labels. The second starts offline, then retries once
 * online.
 */
package eventschedule

import app.content.EventStatus
import app.data.repo.EventScheduleRepository
import app.feed.EventDetailScheduleInteractor
import eventschedule.EventScheduleFeature.Intention
import eventschedule.EventScheduleFeature.Label
import feed2.FeedStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An event's schedule, through the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventScheduleFeatureTest {
    private val app = FeedStandIn()

    @After
    fun tearDown() = app.close()

    /**
     * Every call builds a new store with the same event data and repository settings.
     */
    private fun schedule() = EventScheduleFeature(
        1001, "Symphony Night", "symphony-night", EventStatus.TicketsOnSale,
        EventDetailScheduleInteractor(EventScheduleRepository(app.koin.get(), app.koin.get(), "https://site/", false, false)),
        app.logger, app.network,
    )

    @Test
    fun `the schedule loads by day, and a session's payment opens its page`() {
        val store = schedule()
        val labels = app.run(store)
        val state = app.await(store) { it.schedules.isNotEmpty() && !it.isLoading }
        // Days must equal their ascending sort.
        assertEquals(state.schedules.map { it.day }.sorted(), state.schedules.map { it.day })
        // The whole schedule arrives in one page.
        assertFalse(state.hasNextPage)
        assertFalse(state.isError || state.isNetworkNotAvailable)

        app.send(store, Intention.OpenPayment("https://site/symphony-night/1"))
        app.await(store) { labels.any { it is Label.OpenUrl } }
        // Exactly one OpenUrl label, carrying the sent URL unchanged.
        assertEquals("https://site/symphony-night/1", labels.filterIsInstance<Label.OpenUrl>().single().url)
        app.send(store, Intention.NavigateBack)
        app.await(store) { labels.contains(Label.NavigateBack) }
    }

    @Test
    fun `offline the screen says so, and a retry once online loads the schedule`() {
        app.online = false
        val store = schedule()
        app.run(store)
        // Offline the store reports no network, rather than a general error.
        app.await(store) { it.isNetworkNotAvailable }
        // The schedule stays empty and loading has stopped.
        assertTrue(store.value.schedules.isEmpty() && !store.value.isLoading)

        app.online = true
        // Retry on the same store loads the schedule once online and clears the no-network flag.
        app.send(store, Intention.Retry)
        app.await(store) { it.schedules.isNotEmpty() && !it.isNetworkNotAvailable }
    }
}
