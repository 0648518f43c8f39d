/*
 * Builds EventReviewFeature over GetEventReviewsInteractor and EventReviewRepositoryImpl, wired to
 * FeedStandIn's Koin, logger and network. Each test runs the store with app.run, sends intentions
 * with app.send and waits on state with app.await. One test loads event 1001's reviews and
 * dismisses. The other starts offline, recovers with Refresh once back online, and finally builds
 * the feature with a null event id.
 */
package eventreview

import eventreview.EventReviewFeature.Intention
import eventreview.EventReviewFeature.Output
import feed2.FeedStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An event's reviews, through the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventReviewFeatureTest {
    private val app = FeedStandIn()

    @After
    fun tearDown() = app.close()

    /**
     * Each call builds a new store. The event id is nullable, and null is tested below.
     */
    private fun reviews(eventId: Long?) = EventReviewFeature(
        eventId,
        GetEventReviewsInteractor(EventReviewRepositoryImpl(app.koin.get()), app.logger, app.network),
    )

    @Test
    fun `the reviews of an event load newest first, and closing leaves the screen`() {
        val store = reviews(1001)
        // The list returned by app.run gathers the store's outputs, which are checked for Close
        // after dismissing.
        val news = app.run(store)
        val state = app.await(store) { it.reviews != null }
        assertEquals(2, state.reviews!!.totalCount)
        val dates = state.reviews!!.reviews.map { it.date }
        // The dates must equal their own descending sort, which means newest first.
        assertEquals(dates.sortedDescending(), dates)
        assertEquals(setOf("Anna", "Pavel"), state.reviews!!.reviews.map { it.userName }.toSet())
        assertTrue(!state.isLoading && !state.isError)

        app.send(store, Intention.Dismiss)
        app.await(store) { news.contains(Output.Close) }
    }

    @Test
    fun `offline, or without an event, the screen shows the error and asks nothing`() {
        app.online = false
        val offline = reviews(1001)
        app.run(offline)
        app.await(offline) { it.isError && !it.isLoading }
        // The offline failure shows as error state and leaves app.errors empty.
        assertTrue(app.errors.isEmpty())

        app.online = true
        // The same store recovers: Refresh once online loads the reviews and clears the error.
        app.send(offline, Intention.Refresh)
        app.await(offline) { it.reviews != null && !it.isError }

        val none = reviews(null)
        app.run(none)
        app.await(none) { it.isError }
        // Without an event id, the store ends in error with reviews still null.
        assertNull(none.value.reviews)
    }
}
