package venuedetails

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasContentDescription
import feedevent.FeedEventScreen
import androidx.compose.ui.test.performSemanticsAction
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.Forward
import navigation.NavLevel
import navigation.NavRouter
import navigation.settle
import org.koin.core.qualifier.named
import venueevents.VenueEventsScreenItem
import eventdetail.EventDetailKey
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import venuedata.SimpleVenue

/** The venue page opened from its key as the app joins it (its module among the app's), against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class VenueDetailsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = DetailsScreenHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun `the venue's page shows the venue and its events, and the repertoire tab lists them`() {
        host.show { VenueDetailsScreen(SimpleVenue(10, "Grand Concert Hall", "", "1 Tverskaya St")).createFragment(androidx.fragment.app.FragmentFactory()) }

        compose.waitUntil(30_000) { compose.onAllNodesWithText("Репертуар").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Grand Concert Hall").onFirst().assertExists()
        compose.onAllNodesWithText("Репертуар").onFirst().performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Symphony Night").fetchSemanticsNodes().isNotEmpty() }

        // A tap on the event (its row's own click, the row lies below the fold) opens its page in
        // the tab (forward only saved the tab's back stack).
        compose.onAllNodes(hasClickAction() and hasText("Symphony Night", substring = true)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        settle({ "routed ${host.commands}" }) { host.commands.filterIsInstance<Forward>().any { it.screen is EventDetailKey } }
    }

    @Test
    fun `the venue's poster lists its sessions, and a session's price opens its pay page`() {
        host.show { VenueDetailsScreen(SimpleVenue(10, "Grand Concert Hall", "", "1 Tverskaya St")).createFragment(FragmentFactory()) }

        // The poster (Афиша) is the page's first tab: the sessions in the calendar's period, each
        // with its event and a price button (its text is its content description).
        val price = hasClickAction() and hasContentDescription("₽", substring = true)
        compose.waitUntil(30_000) { compose.onAllNodes(price).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Symphony Night").onFirst().assertExists()
        // At the time its event's page shows: 19:00, the venue's local time.
        compose.onAllNodesWithText("19:00").onFirst().assertExists()
        compose.onAllNodes(price).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        settle({ "routed ${host.commands}" }) { host.commands.filterIsInstance<Forward>().any { it.screen is FeedEventScreen } }
    }

    @Test
    fun `the venue page's events branch opens the venue's events page, which lists them`() {
        // What the venue page's store sends once a period is picked (VenueEffectsBinder's VenueScreen).
        VenueRouterHandler(host.koin.get<NavRouter>(named(NavLevel.Tab))).process(
            NavigationEvent.VenueScreen(10, "Grand Concert Hall", "grand-hall", "concert-hall", "REPERTORIE", null, null, emptyList(), emptyList())
        )
        settle { host.commands.isNotEmpty() }
        val page = host.commands.filterIsInstance<Forward>().single().screen as VenueEventsScreenItem
        host.show { page.createFragment(FragmentFactory()) }

        compose.waitUntil(30_000) { compose.onAllNodesWithText("Symphony Night").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Grand Concert Hall").onFirst().assertExists()

        // A tap on an event opens its page in the tab (the page's TabRouteHandler).
        compose.onAllNodesWithText("Symphony Night").onFirst().performClick()
        settle({ "routed ${host.commands}" }) { host.commands.filterIsInstance<Forward>().any { it.screen is EventDetailKey } }
    }
}
