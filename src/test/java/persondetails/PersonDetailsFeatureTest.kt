/*
 * Checks PersonDetailsFeature against a FeedStandIn, whose Koin supplies the SeriesSource that
 * both of the feature's interactors read. The person and their schedule are two separate LoadState
 * fields. Each test runs a store, sends intentions and awaits states or news. Sharing goes through
 * a NetworkMonitor object that records each shared title and URL in a list.
 */
package persondetails

import app.data.api.SeriesSource
import feed2.FeedStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import persondetails.PersonDetailsFeature.PersonDetailsIntention
import persondetails.PersonDetailsFeature.PersonDetailsNews
import platform.NetworkMonitor
import ui.loadstate.LoadState
import ui.loadstate.dataOrNull
import ui.loadstate.listOrEmpty

/** A person's page and sessions, through the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class PersonDetailsFeatureTest {
    private val app = FeedStandIn()
    /**
     * Receives every (title, url) pair the feature passes to shareText.
     */
    private val shared = mutableListOf<Pair<String?, String>>()

    @After
    fun tearDown() = app.close()

    private fun person(id: Int): PersonDetailsFeature {
        val source = app.koin.get<SeriesSource>()
        return PersonDetailsFeature(
            id,
            object : NetworkMonitor {
                override fun shareText(title: String?, url: String) { shared += title to url }
            },
            GetPersonScheduleInteractor(source, app.logger, app.network),
            GetPersonInteractor(source, app.logger, app.network),
        )
    }

    @Test
    fun `a person opens with their sessions by day, and the page is shared`() {
        val store = person(100)
        val news = app.run(store)
        val state = app.await(store) { it.personState is LoadState.Content && it.schedulesState is LoadState.Content }
        val person = state.personState.dataOrNull()!!
        assertEquals("Ivan Petrov", person.title)
        val days = state.schedulesState.listOrEmpty()
        // The days must already be in ascending order.
        assertEquals(days.map { it.day }.sorted(), days.map { it.day })
        // Every session's start date must fall on the day it is grouped under.
        assertTrue(days.all { day -> day.schedules.all { it.startDateTime!!.toLocalDate() == day.day } })

        app.send(store, PersonDetailsIntention.SharePerson)
        app.await(store) { shared.isNotEmpty() }
        // The share uses the person's name as its title and the person's uri as its URL, once.
        assertEquals("Ivan Petrov" to person.uri, shared.single())

        // Choosing a date range, here with both ends null, emits ScheduleDetails carrying the
        // person's id and name.
        app.send(store, PersonDetailsIntention.DateRangeSelected(null, null))
        app.await(store) { news.any { it is PersonDetailsNews.ScheduleDetails } }
        val details = news.filterIsInstance<PersonDetailsNews.ScheduleDetails>().single()
        assertEquals(100 to "Ivan Petrov", details.personId to details.title)
    }

    @Test
    fun `offline both parts say so, an unknown person is an error, and a retry loads`() {
        // Offline before the store runs, both loads report NetworkUnavailable rather than Error.
        app.online = false
        val store = person(100)
        app.run(store)
        app.await(store) { it.personState == LoadState.NetworkUnavailable && it.schedulesState == LoadState.NetworkUnavailable }

        app.online = true
        // RetryPerson, back online, loads the person.
        app.send(store, PersonDetailsIntention.RetryPerson)
        app.await(store) { it.personState is LoadState.Content }

        // An id the server does not know, 999, gives Error rather than NetworkUnavailable.
        val unknown = person(999)
        app.run(unknown)
        app.await(unknown) { it.personState == LoadState.Error }
    }
}
