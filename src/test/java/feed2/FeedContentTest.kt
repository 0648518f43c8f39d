/*
 * Renders one FeedContent holding a single events collection under the design-system theme, then
 * taps through it. A FeedActions object records only two callbacks, event taps and show-all taps,
 * and ignores all the others. The test then checks that a card tap and the collection's link each
 * reported once, in the order they happened. Any other action the rendering triggers does nothing,
 * so it cannot add to the recorded list.
 */
package feed2

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.badge2.DesignSystemTheme
import app.collection2.Collection2
import app.collection2.CollectionKey
import app.collection2.EventsCollection
import app.collection2.FeedItem
import app.content.CompositeFilter
import app.content.Event
import app.content.PromoBanner
import app.content.Region2
import app.domain.event.EventId
import app.event.EventGqlModel
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge

/** The feed home's content: a collection's row of event cards and its "show all" link. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class FeedContentTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Only the id and title vary between cards, and every other constructor argument is the same
     * fixed value for all three. So the cards differ only in the text the test finds them by.
     */
    private fun event(id: Long, title: String) =
        EventGqlModel(EventId(id), title, null, null, 900, null, "Клуб", false, "Концерт", null, null, null)

    @Test
    fun aCollectionShowsItsEventsAndReportsTheirTaps() {
        val events = listOf(event(1, "Первое"), event(2, "Второе"), event(3, "Третье"))
        val collection = Collection2(7, "Концерты недели", events, 3, null, null, null)
        // Each callback appends a tagged string. One list then checks both which callbacks fired
        // and the order in which they fired.
        val taps = mutableListOf<String>()
        val actions = object : FeedContent.FeedActions {
            override fun onFilterClick() = Unit
            override fun onCityClick() = Unit
            override fun onCompositeFilterClick(filter: CompositeFilter) = Unit
            override fun onDateClick(from: LocalDate?, to: LocalDate?) = Unit
            override fun onSearchClick() = Unit
            override fun onCashbackBadgeUpdated(cashbackBadge: MtsCashBackBadge) = Unit
            override fun onEventLiked(event: Event, feedItem: FeedItem, modalName: String?) = Unit
            override fun onCalendarClick(isVisible: Boolean) = Unit
            override fun onEvaluateClick() = Unit
            override fun onMonthClick(month: String) = Unit
            override fun onPromoBannerShowed(promoBanner: PromoBanner, index: Int) = Unit
            override fun onEvaluateCloseClick() = Unit
            override fun onPromoBannerClick(promoBanner: PromoBanner, index: Int) = Unit
            override fun onLoadMore() = Unit
            override fun onEventClicked(event: Event, feedItemKey: CollectionKey, modalName: String?) {
                taps += "event ${event.title}"
            }
            override fun onCollectionShowAllClick(eventsCollection: EventsCollection, modalName: String?) {
                taps += "all ${eventsCollection.title}"
            }
            override fun onFirstScroll() = Unit
            override fun onRetry() = Unit
        }
        // Copies FeedContent.initial() and overrides only loading, the items and the region. Every
        // other field keeps its initial value.
        val content = FeedContent.initial().copy(isLoading = false, feedItems = listOf(collection), region = Region2.defaultRegion())
        compose.setContent { DesignSystemTheme { content.Render(actions) } }

        compose.onNodeWithText("Концерты недели").assertExists()
        // The class-level ru qualifier selects Russian resources, so the link is found by its
        // Russian text after the middle card is tapped.
        compose.onNodeWithText("Второе").performClick()
        compose.onNodeWithText("Все").performClick()
        // Exactly two entries are expected, in tap order. The event entry carries the tapped
        // card's title, and the show-all entry carries the collection's title.
        assertEquals(listOf("event Второе", "all Концерты недели"), taps)
    }
}
