/*
 * Builds an EventDetailFeature over the harness's Koin objects and starts it. It then binds an
 * EventDetailBinder to a bare ComponentActivity, with a navigation consumer that records routes
 * and a back dispatcher registered on that activity. After the first loaded state with a schedule,
 * intentions are sent to the store. The until helper polls the routes list for the navigation each
 * intention should produce. Back is pressed through the activity's dispatcher, so it travels the
 * same path as a system back.
 */
package eventdetail

import analytics.ParamsProvider
import analytics.ProfileReporter
import android.os.Looper
import androidx.activity.ComponentActivity
import app.callback.BroadcastEvent
import app.content.EventStatus
import app.core.common.ScheduleItem
import app.data.api.FeatureToggle
import app.data.repo.EventScheduleRepository
import app.feed.EventDetailScheduleInteractor
import app.similarevents.GetRecommendationsInteractor
import app.similarevents.SimilarEventsRepository
import app.similarevents.TypographyTextMeasureUnit
import app.platform.OnBackPressedEventDispatcher
import eventdetail.EventDetailFeature.Intention
import feed2.FeedStandIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import navigation.NavEvent
import navigation.SuspendingConsumer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.NetworkMonitor
import platform.addBackPressedCallback

/** Event detail: what the store publishes becomes navigation, and back leaves the screen. */
@RunWith(RobolectricTestRunner::class)
class EventDetailBinderTest {
    private val app = FeedStandIn()

    @After
    fun tearDown() = app.close()

    private fun until(what: () -> Boolean) {
        // The loop runs up to 1500 rounds with 20 ms sleeps, about 30 seconds in all; the looper
        // is idled before each check so posted work has run.
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (what()) return
            Thread.sleep(20)
        }
        fail("never happened")
    }

    @Test
    fun `buying a session opens the pay page, the rating block the reviews, and back leaves the screen`() {
        // Event 1001 is opened with no alias; the share service and feature toggle do nothing in
        // this test.
        val store = EventDetailFeature(
            1001, null, "https://site/", app.koin.get(),
            EventDetailRepository(app.koin.get(), app.koin.get(), false), app.logger,
            EventDetailScheduleInteractor(EventScheduleRepository(app.koin.get(), app.koin.get(), "https://site/", false, false)),
            app.koin.get(), app.likes(),
            object : NetworkMonitor { override fun shareText(title: String?, url: String) = Unit },
            object : FeatureToggle { override fun isEnabled() = false; override fun setEnabled(enabled: Boolean) = Unit },
            true,
            GetRecommendationsInteractor(SimilarEventsRepository(app.koin.get(), "device-1", false, false), TypographyTextMeasureUnit.Event, app.koin.get(), app.logger),
        )
        // The store is started before binding; the news list that run returns goes unused here,
        // because routes arrive through the binder.
        app.run(store)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val routes = mutableListOf<NavEvent>()
        val reported = mutableListOf<ParamsProvider>()
        // The same callback is registered on the activity and handed to the binder, so
        // onBackPressed below reaches the binder.
        val back = OnBackPressedEventDispatcher(activity)
        activity.onBackPressedDispatcher.addBackPressedCallback(back)
        EventDetailBinder(
            store,
            object : SuspendingConsumer { override fun process(event: NavEvent) = routes.add(event) },
            back,
            emptyFlow(),
            FlowCollector<BroadcastEvent> { },
            app.bus,
            object : ProfileReporter {
                override fun reportEvent(event: ParamsProvider) { reported += event }
                override fun editProfile(builder: ProfileReporter.ProfileEditor.() -> Unit) = Unit
            },
        ).bind(activity)
        // The test waits for loading to finish with at least one schedule day, so a real session's
        // event id is available.
        val state = app.await(store) { !it.isLoading && it.scheduleDays.isNotEmpty() }

        val session = state.scheduleDays.first().schedules.first()
        app.send(store, Intention.BuyTicketIntention(
            ScheduleItem.EventSchedule("19:00", "", 1500, session.eventId, EventStatus.TicketsOnSale, null, null, null, "Hall", null),
        ))
        until { routes.any { it is EventDetailAction.OpenUrl } }
        val url = routes.filterIsInstance<EventDetailAction.OpenUrl>().single().url
        // The pay URL is the site, then the event's alias, then the session's event id.
        assertEquals("https://site/${state.eventDetail!!.alias}/${session.eventId}", url)

        // The page's rating block opens the event's reviews with its title and rating.
        app.send(store, Intention.ShowReviewIntention)
        until { routes.any { it is EventDetailAction.BannerAction } }
        val reviews = routes.filterIsInstance<EventDetailAction.BannerAction>().single()
        // The reviews route carries the opened event's id 1001 and its title.
        assertEquals(1001L to "Symphony Night", reviews.id to reviews.title)

        activity.onBackPressedDispatcher.onBackPressed()
        // The press succeeds once NavigateBack appears among the routes.
        until { routes.any { it == EventDetailAction.NavigateBack } }
    }
}
