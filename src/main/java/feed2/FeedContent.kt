/*
 * Holds one immutable snapshot of the feed home and draws it as a single lazy list. Render wraps
 * the list in renderState, which replaces it while the first page loads or fails. Otherwise the
 * list holds the toolbar and filters, the optional TNPS banner, the promo pager, one row per feed
 * item and a paging footer. Every tap and paging trigger goes out through FeedActions. The
 * snapshot keeps no mutable state, so any change on screen comes from a new FeedContent.
 */
package feed2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.calendar.ErrorItem
import app.calendar.EvaluateBanner
import app.calendar.loadingMore
import app.calendar.renderState
import app.collection2.CollectionKey
import app.collection2.EventsCollection
import app.collection2.FeedItem
import app.content.CompositeFilter
import app.content.Event
import app.content.PromoBanner
import app.content.Region2
import app.core.common.ErrorType2
import app.feed.blocks.BannerPager
import app.feed.blocks.EventsFiltersBlock
import app.feed.blocks.ToolbarBlock
import feed.components.showCollection
import java.time.LocalDate
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge

/**
 * What the feed home shows, mapped from FeedViewModel.State by ReactionFeatureBinder: the toolbar
 * with the city, the calendar and filter chips, promo banners, the collections and the paging or
 * error row under them. Render draws it and reports the user's taps to [FeedActions].
 */
data class FeedContent(
    val filters: List<CompositeFilter>,
    val promoBanners: List<PromoBanner>,
    val region: Region2,
    val isAuthenticated: Boolean,
    val isShowTnps: Boolean,
    val feedItems: List<FeedItem>,
    val isLoading: Boolean,
    val isLoadingMore: Boolean,
    val isError: Boolean,
    val isErrorMore: Boolean,
    val isNetworkNotAvailable: Boolean,
    val isNetworkNotAvailableMore: Boolean,
    val isHasNextPage: Boolean,
    val isPromoBadgesEnabled: Boolean,
    val isPresaleEnabled: Boolean,
) {

    /** The feed's callbacks; FeedRenderer turns each into a FeedAction. */
    interface FeedActions {
        fun onFilterClick()
        fun onCityClick()
        fun onCompositeFilterClick(filter: CompositeFilter)
        fun onDateClick(from: LocalDate?, to: LocalDate?)
        fun onSearchClick()
        /**
         * Called only with a non-null badge; Render drops the null updates that ToolbarBlock
         * reports.
         */
        fun onCashbackBadgeUpdated(cashbackBadge: MtsCashBackBadge)
        fun onEventLiked(event: Event, feedItem: FeedItem, modalName: String?)
        fun onCalendarClick(isVisible: Boolean)
        fun onEvaluateClick()
        fun onMonthClick(month: String)
        fun onPromoBannerShowed(promoBanner: PromoBanner, index: Int)
        fun onEvaluateCloseClick()
        fun onPromoBannerClick(promoBanner: PromoBanner, index: Int)
        /**
         * Called both when the last collection is shown and from the retry of the next-page error
         * row.
         */
        fun onLoadMore()
        fun onEventClicked(event: Event, feedItemKey: CollectionKey, modalName: String?)
        fun onCollectionShowAllClick(eventsCollection: EventsCollection, modalName: String?)
        fun onFirstScroll()
        /**
         * Wired only to renderState's retry for a failed first page; a failed next page retries
         * through onLoadMore instead.
         */
        fun onRetry()
    }

    /**
     * Reads nothing but this snapshot's fields, so what it draws changes only when the caller
     * passes a new FeedContent.
     */
    @Composable
    fun Render(actions: FeedActions) {
        // Loading and a failed first page replace the whole list (renderState); a failed next page
        // shows a retry item under the collections.
        renderState(
            isError = isError,
            isLoading = isLoading,
            isNetworkUnavailable = isNetworkNotAvailable,
            onRetry = actions::onRetry,
        ) {
            // One LazyColumn holds the header, banners, collections and footer, so they all scroll
            // together.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    Column {
                        // The cashback badge is turned on only for an authenticated user; the city
                        // shown is region.name.
                        ToolbarBlock(
                            city = region.name,
                            isCashbackEnabled = isAuthenticated,
                            onUpdateCashback = { badge -> badge?.let(actions::onCashbackBadgeUpdated) },
                            onCityClick = actions::onCityClick,
                            onSearchClick = actions::onSearchClick,
                            onFilterClick = actions::onFilterClick,
                        )
                        EventsFiltersBlock(
                            filters = filters,
                            onDateClick = actions::onDateClick,
                            onCalendarClick = actions::onCalendarClick,
                            onFirstScroll = actions::onFirstScroll,
                            onFilterClick = actions::onCompositeFilterClick,
                        )
                    }
                }
                // The banner item exists only while isShowTnps is true and stays until a later
                // snapshot has it false.
                if (isShowTnps) {
                    item {
                        EvaluateBanner(
                            onCloseClick = actions::onEvaluateCloseClick,
                            onEvaluateClick = actions::onEvaluateClick,
                        )
                    }
                }
                // With no banners there is no pager item at all, so its bottom padding leaves no
                // empty gap.
                if (promoBanners.isNotEmpty()) {
                    item {
                        BannerPager(
                            promoBanners = promoBanners,
                            modifier = Modifier.padding(bottom = 36.dp),
                            onPromoBannerClick = actions::onPromoBannerClick,
                            onPromoBannerShowed = actions::onPromoBannerShowed,
                        )
                    }
                }
                // index serves only to find the last collection for paging.
                itemsIndexed(feedItems) { index, feedItem ->
                    showCollection(
                        isHighlighted = isPromoBadgesEnabled,
                        isCompact = isPresaleEnabled,
                        feedItem = feedItem,
                        onClickEvent = actions::onEventClicked,
                        onLikeEvent = actions::onEventLiked,
                        onCollectionShowAllClick = actions::onCollectionShowAllClick,
                    )
                    // Showing the last collection asks for the next page, once per page.
                    if (index == feedItems.lastIndex && isHasNextPage && !isLoadingMore && !isErrorMore && !isNetworkNotAvailableMore) {
                        // The effect starts again when feedItems.size changes, for example from 10
                        // to 20 after a page, and whenever this branch enters composition again.
                        // While a load is running or an error flag is set, the branch is skipped,
                        // so no request goes out then.
                        LaunchedEffect(feedItems.size) { actions.onLoadMore() }
                    }
                }
                when {
                    // isLoadingMore comes first, so the error row shows only when no next page is
                    // loading.
                    isLoadingMore -> item { loadingMore() }
                    isErrorMore || isNetworkNotAvailableMore -> item {
                        ErrorItem(
                            modifier = Modifier.fillMaxWidth(),
                            errorType = if (isNetworkNotAvailableMore) ErrorType2.NoInternet else ErrorType2.Unexpected,
                            onRetry = { actions.onLoadMore() },
                        )
                    }
                }
            }
        }
    }

    /**
     * The positional arguments follow the constructor's order: empty filters and banners, the
     * default region, signed out, no TNPS, no items, then isLoading true and every later flag
     * false.
     */
    companion object {
        /** What the feed shows before the store's first state: the default city, loading. */
        fun initial() = FeedContent(
            listOf(), listOf(), Region2.defaultRegion(), false, false, listOf(),
            true, false, false, false, false, false, false, false, false,
        )
    }
}
