/*
 * Runs GraphQL-backed repositories, bound by the app's own Koin modules, against the test GraphQL
 * server; startAppModules starts them under the LaunchedApp rule. Each test first calls
 * PlayerController.seekTo(1, "Moscow") to store the region the queries use, then reads the first
 * result of a repository flow. Toggles reach the queries through ItemSource, which a test
 * overrides by loading a module after start.
 */
package app.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.data.api.LibraryApi
import app.data.api.PlayerController
import app.experiments.PresaleQaToggle
import eventdetail.ComposeBinderFragment
import eventdetail.EventDetailSource
import feeddetail.FeedDetailRepository
import items.ItemSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.graphql.Times
import testing.LaunchedApp
import testing.startAppModules

/** GraphQL operations sent through the repositories as the app's own modules bind them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class GraphQlJobsTest {
    @get:Rule
    val app = LaunchedApp()

    @Test
    fun `the presale toggle reaches the collection page and the event page`() = runBlocking {
        val koin = startAppModules(ApplicationProvider.getApplicationContext<Context>())
        // The QA toggle on (the built-in toggles have it off).
        koin.loadModules(listOf(module { factory<ItemSource> { object : ItemSource { override fun items() = listOf(PresaleQaToggle(true)) } } }))
        koin.get<PlayerController>().seekTo(1, "Moscow")
        val presale = "Presale for subscribers"
        // The first emission must be a success, because getOrThrow rethrows a failed Result.
        val collection = koin.get<FeedDetailRepository>().getEvents(3, 0, 10, emptyList(), null, null).first().getOrThrow()
        assertEquals(presale, collection.properties.first { it.title == "Hamlet" }.promotions?.presalePromotion)
        // EventDetailSource is scoped to ComposeBinderFragment, so it is taken from a scope
        // created for that type.
        val page = koin.createScope<ComposeBinderFragment>().get<EventDetailSource>().fetch(1002, null).first().getOrThrow()
        assertEquals(presale, page.promotions?.presalePromotion)
    }

    @Test
    fun `a date range narrows a collection's events to those it holds`() = runBlocking {
        val koin = startAppModules(ApplicationProvider.getApplicationContext<Context>())
        koin.get<PlayerController>().seekTo(1, "Moscow")
        // The concerts play in 2, 7 and 9 days (the stand-in's today).
        val today = Times.now().toLocalDate()
        // The window from today plus 9 to plus 10 days holds only the 9-day concert; the ones at 2
        // and 7 days fall outside it.
        val page = koin.get<FeedDetailRepository>().getEvents(2, 0, 10, emptyList(), null, today.plusDays(9) to today.plusDays(10)).first().getOrThrow()
        assertEquals(listOf("Symphony Night"), page.properties.map { it.title })
    }

    @Test
    fun `a time range narrows a venue's events to those it holds`() = runBlocking {
        val koin = startAppModules(ApplicationProvider.getApplicationContext<Context>())
        koin.get<PlayerController>().seekTo(1, "Moscow")
        // The hall's concerts play in 2, 7 and 9 days at 19:00 (the stand-in's time).
        val now = Times.now().toZonedDateTime()
        // The window from now plus 8 to plus 10 days holds only the concert 9 days out.
        val (events, _) = koin.get<LibraryApi>().searchAll(10, now.plusDays(8), now.plusDays(10), 0, 10).first().getOrThrow()
        assertEquals(listOf("Symphony Night"), events.map { it.title })
    }
}
