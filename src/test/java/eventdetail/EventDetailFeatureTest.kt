/*
 * detail builds an EventDetailFeature from the harness's Koin objects, a share service that
 * records URLs, and a feature toggle that keeps its flag in memory. Each test starts the store and
 * keeps the news list that app.run returns. It then sends intentions with app.send and uses
 * app.await until the state or the news takes the expected shape. The tests cover the loaded event
 * with its schedule and recommendations, the pay-page URL, the sign-in gate on likes, and the
 * error and share paths for an unknown event.
 */
package eventdetail

import app.content.EventStatus
import app.core.common.ScheduleItem
import app.data.repo.EventScheduleRepository
import app.data.api.FeatureToggle
import app.feed.EventDetailScheduleInteractor
import app.similarevents.GetRecommendationsInteractor
import app.similarevents.SimilarEventsRepository
import app.similarevents.TypographyTextMeasureUnit
import eventdetail.EventDetailFeature.Intention
import eventdetail.EventDetailFeature.Result2
import feed2.FeedStandIn
import org.junit.After
import platform.NetworkMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Event detail: the event, its schedule and similar events, through the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventDetailFeatureTest {
    private val app = FeedStandIn()
    /**
     * Holds every URL handed to shareText, in order.
     */
    private val shared = mutableListOf<String>()

    @After
    fun tearDown() = app.close()

    /**
     * Only the event id varies between tests; there is no alias, and all other collaborators are
     * fixed.
     */
    private fun detail(eventId: Long?) = EventDetailFeature(
        eventId = eventId,
        alias = null,
        mineZoUrl = "https://site/",
        eventMetadaRepo = app.koin.get(),
        eventDetailRepository = EventDetailRepository(app.koin.get(), app.koin.get(), false),
        analyticsService = app.logger,
        getEventDetailScheduleInteractor = EventDetailScheduleInteractor(
            EventScheduleRepository(app.koin.get(), app.koin.get(), "https://site/", false, false)
        ),
        authService = app.koin.get(),
        toggleEventLikeInteractor = app.likes(),
        shareService = object : NetworkMonitor {
            override fun shareText(title: String?, url: String) { shared += url }
        },
        screenShootRepository = object : FeatureToggle {
            // The flag starts false, and setEnabled changes it, so the toggle keeps whatever the
            // store sets.
            var on = false
            override fun isEnabled() = on
            override fun setEnabled(enabled: Boolean) { on = enabled }
        },
        supportScreenShoot = true,
        getRecomendations = GetRecommendationsInteractor(
            SimilarEventsRepository(app.koin.get(), "device-1", false, false),
            TypographyTextMeasureUnit.Event,
            app.koin.get(),
            app.logger,
        ),
    )

    @Test
    fun `the event opens with its schedule and similar events, and a session is bought on the pay page`() {
        val store = detail(1001)
        val news = app.run(store)
        // The test waits for all three loads, event, schedule and recommendations, before checking
        // any of them.
        val state = app.await(store) { !it.isLoading && it.scheduleDays.isNotEmpty() && it.similarEventsRecomendation != null }
        assertEquals("Symphony Night", state.eventDetail?.title)
        assertTrue(state.scheduleDays.flatMap { it.schedules }.isNotEmpty())
        // The recommendations leave out the event being shown, id 1001.
        assertTrue(state.similarEventsRecomendation!!.events.none { it.id.value == 1001L })

        val session = state.scheduleDays.first().schedules.first()
        val item = ScheduleItem.EventSchedule(
            "19:00", "", 1500, session.eventId, EventStatus.TicketsOnSale, null, null, null, "Hall", null,
        )
        app.send(store, Intention.BuyTicketIntention(item))
        // The pay link arrives as ShowErrorUrlResult news; await keeps checking until it appears
        // in the list.
        app.await(store) { news.any { it is Result2.ShowErrorUrlResult } }
        val url = news.filterIsInstance<Result2.ShowErrorUrlResult>().single().url
        // The URL is the site, then the event's alias, then the session's event id.
        assertEquals("https://site/${state.eventDetail!!.alias}/${session.eventId}", url)
    }

    @Test
    fun `a guest's like asks to sign in, a customer's like is stored`() {
        val store = detail(1001)
        val news = app.run(store)
        // The guest's detail object is kept so the refetched one can be told apart by identity.
        val guest = app.await(store) { it.eventDetail != null }.eventDetail
        app.send(store, Intention.LikeEventIntention)
        // Before sign-in, a like produces only the anonymous-like alert.
        app.await(store) { news.contains(Result2.ShowAnonymousLikeAlertResult) }

        app.signIn("fan")
        // AuthChangedIntention tells the store that the sign-in above happened.
        app.send(store, Intention.AuthChangedIntention)
        // The sign-in is in the state before the detail is fetched again: a like sent before that
        // fetch ends would be overwritten by its answer, so the customer's own detail is awaited.
        app.await(store) { it.isAuthenticated && it.eventDetail !== guest && it.eventDetail?.isLiked == false }
        app.send(store, Intention.LikeEventIntention)
        // The like is stored once the detail reports isLiked as true.
        app.await(store) { it.eventDetail?.isLiked == true }
    }

    @Test
    fun `an unknown event shows the error, and sharing hands the link on`() {
        // The data has no event 999_999, so loading ends with isError set.
        val store = detail(999_999)
        app.run(store)
        app.await(store) { it.isError && !it.isLoading }
        app.send(store, Intention.ShareUrlIntention("Symphony Night", "https://site/symphony-night"))
        // Sharing works even on the error state; the exact URL sent is what reaches shareText.
        app.await(store) { shared == listOf("https://site/symphony-night") }
    }
}
