/*
 * Connects a feed detail screen's renderer, feature, analytics reporter and navigation coordinator
 * through five connections, each started against the same LifecycleOwner by observe. Renderer
 * events fan out three ways: into analytics events, into feature intentions, and, for
 * CollectionOpened alone, into a navigation command that carries the collection converted to a
 * CollectionDto. In the other direction, every feature state is turned into a complete renderer
 * state. Feature news becomes a renderer effect only for the anonymous-like alert and the
 * calendar. The class holds no mutable state; every value it passes on is built fresh from the
 * event or state it receives.
 */
package feeddetail

import analytics.ProfileReporter
import analytics.toCollector
import analytics2.ScreenRoute
import app.collection2.Collection2
import app.collection2.EventsCollection
import app.collection2.PersonalRecommendation
import app.content.CollectionFilter
import app.content.Event
import app.content.eventId
import app.dto.EventDto
import app.eventbus.asObserver
import app.events2.AnalyticsEvent2
import app.events2.ScreenEvent2
import app.events2.ScreenEvent5
import app.flower.Feature
import app.flower.toConnection
import app.page.FilterItem
import androidx.lifecycle.LifecycleOwner
import platform.Binder2
import feed2.FeedItemDto
import navigation.SuspendingConsumer

class FeedDetailBinder(
  private val feature: Feature<FeedDetailFeature.Intention, FeedDetailFeature.State, FeedDetailFeature.News>,
  private val renderer: FeedDetailRenderer,
  private val analyticsTracker: ProfileReporter,
  private val coordinator: SuspendingConsumer
) : Binder2 {

    // Only these filter keys have their own analytics event.
    private fun toSearchAction(it: CollectionFilter, isChecked: String): AnalyticsEvent2? {
        // isChecked arrives as the text of the selection flag, for example "true" or "false" from
        // Boolean.toString in bindReactions. A filter with any other key, such as Calendar, gives
        // null here, and bindReactions returns that null as its result.
        when (it.key) {
            "PushkinCard" -> {
                return AnalyticsEvent2.CollectionScreenEvent(isChecked)
            }

            "Genre" -> {
                return AnalyticsEvent2.CollectionPageEvent(isChecked)
            }

            "Venue" -> {
                return AnalyticsEvent2.CollectionItemsEvent(isChecked)
            }

            "Category" -> {
                return AnalyticsEvent2.CollectionViewEvent(isChecked)
            }

            else -> {
                return null
            }
        }
    }

    /**
     * The when has no else branch, so it must cover every subtype of EventsCollection; a new
     * subtype stops compilation until it gets a label here. A missing collection gives an empty
     * name rather than null, so the analytics events built from it always receive a string.
     */
    private fun sourceName(it: EventsCollection?) = when (it) {
        null -> ""
        is Collection2 -> "collection"
        is PersonalRecommendation -> "recomendaciya"
    }

    /**
     * The Calendar filter is left out of the chip list because bindState reports it through
     * isCollectionFilterVisible instead. Each remaining filter keeps its position, and every chip
     * is built with visible set to false.
     */
    private fun toFeedItems(
        state: FeedDetailFeature.State
    ): List<FilterItem> = state.collectionFilters.filter {
        it.key != "Calendar"
    }.map {
        // A filter becomes a single toggle only when it has exactly one value whose text
        // String.toBoolean reads as true, ignoring case. Example: PushkinCard with one value
        // "true" gives FilterItemSingle, while one value "false", two values or no values give
        // FilterItemList. The size check also keeps first() from running on an empty list.
        if (it.values.size == 1 && it.values.first().value.toBoolean()) {
            // visible is always false here; the selection reaches the renderer separately
            // through multiSelectedFilters and singleSelectedFilters.
            FilterItem.FilterItemSingle(
                key = it.key,
                title = it.title,
                visible = false,
                value = it.values.first(),
                collectionFilter = it
            )
        } else {
            FilterItem.FilterItemList(
                key = it.key,
                title = it.title,
                visible = false,
                values = it.values,
                collectionFilter = it
            )
        }
    }

    /**
     * Wraps each Event in an EventDto, keeping list order; an empty list gives an empty list.
     */
    private fun toEventModels(events: List<Event>) = events.map {
        EventDto(it)
    }

    private fun bindReactions(lifecycleOwner: LifecycleOwner) {
        // Pairs the renderer with the analytics collector; the lambda turns each renderer event
        // into one analytics event or null.
        lifecycleOwner.bindConnection((renderer to analyticsTracker.toCollector()).toConnection {
            // The when is an expression with no else, so every renderer event must be named here,
            // as in the two other renderer bindings. Missing data is filled with defaults rather
            // than skipped. An event with no title reports "", and a like with no collection
            // reports an empty route id and a null collection id. A click with no collection
            // reports id -1. modalName is sent only when the collection is a
            // PersonalRecommendation, otherwise null. FiltersShown reports a filter selection with
            // the fixed key "data", and FiltersHidden reports a date range of null to null.
            return@toConnection when (it) {
                is FeedDetailRenderer.Event.BackClicked ->
                    AnalyticsEvent2.ItemOpenEvent(it.collectionId)

                is FeedDetailRenderer.Event.EventLikeClicked ->
                    ScreenEvent2(
                        it.event.title ?: "",
                        it.event.eventId,
                        ScreenRoute.CollectionRoute(it.collection?.id?.toString() ?: ""),
                        (it.collection as? PersonalRecommendation)?.modalName,
                        it.collection?.id?.toString(),
                        sourceName(it.collection)
                    )

                is FeedDetailRenderer.Event.EventClicked ->
                    AnalyticsEvent2.CustomEvent(
                        it.event.title ?: "",
                        sourceName(it.collection),
                        it.collection?.id ?: -1,
                        (it.collection as? PersonalRecommendation)?.modalName
                    )

                is FeedDetailRenderer.Event.EvaluateBannerConfirmed ->
                    AnalyticsEvent2.ItemDetailEvent(it.collectionId)

                is FeedDetailRenderer.Event.EvaluateBannerDismissed ->
                    AnalyticsEvent2.ItemEvent(it.collectionId)

                is FeedDetailRenderer.Event.CollectionFilterChanged -> toSearchAction(
                    it.collectionFilter, it.isSelected.toString()
                )

                is FeedDetailRenderer.Event.FilterOptionSelected ->
                    AnalyticsEvent2.FilterSelectEvent(it.collectionId, it.filterKey)

                is FeedDetailRenderer.Event.FiltersShown ->
                    AnalyticsEvent2.FilterSelectEvent(it.collectionId, "data")

                is FeedDetailRenderer.Event.ResumeCollection ->
                    ScreenEvent5.CollectionScreenEvent(it.collectionId)

                // These eight events give no analytics event; each is still turned into a feature
                // intention in bindFeatureEvents.
                FeedDetailRenderer.Event.RetryClicked,
                FeedDetailRenderer.Event.LoadMoreEvents,
                FeedDetailRenderer.Event.ScreenCreated,
                FeedDetailRenderer.Event.Refresh,
                FeedDetailRenderer.Event.SortClicked,
                FeedDetailRenderer.Event.AlertDismissed,
                FeedDetailRenderer.Event.ResetFiltersClicked,
                FeedDetailRenderer.Event.ScreenScrolled -> null

                is FeedDetailRenderer.Event.CollectionOpened ->
                    AnalyticsEvent2.CollectionTitleIdEvent(
                        it.collection.title,
                        it.collection.id
                    )

                is FeedDetailRenderer.Event.CollectionTitleClicked ->
                    AnalyticsEvent2.CollectionTitleEvent(
                        it.collectionTitle,
                        it.id
                    )

                is FeedDetailRenderer.Event.CollectionTitleShown ->
                    AnalyticsEvent2.CollectionTitleSortEvent(
                        it.collectionTitle,
                        it.id
                    )

                is FeedDetailRenderer.Event.FiltersHidden ->
                    AnalyticsEvent2.OptionalDateRangeEvent(
                        null,
                        null,
                        it.collectionId
                    )

                is FeedDetailRenderer.Event.DateRangeChanged ->
                    AnalyticsEvent2.OptionalDateRangeEvent(
                        it.from, it.to, it.collectionId
                    )

                is FeedDetailRenderer.Event.DateFilterClicked ->
                    AnalyticsEvent2.CollectionOpenEvent(
                        it.collectionId
                    )

                is FeedDetailRenderer.Event.DateRangeSelected ->
                    AnalyticsEvent2.DateRangeEvent(
                        it.from, it.to, it.collectionId
                    )
            }
        })
    }

    /**
     * Sends navigation commands to the coordinator. Only CollectionOpened produces one, carrying
     * the opened collection rebuilt by toEventUi. The same event also reaches analytics in
     * bindReactions but gives no feature intention.
     */
    private fun bindDetailNavigation(lifecycleOwner: LifecycleOwner) {
        // Every event is listed by name instead of an else branch, so a new renderer event will
        // not compile here until it is given a navigation result.
        lifecycleOwner.bindConnection((renderer to coordinator).toConnection {
            return@toConnection when (it) {
                // Events from here to CollectionTitleShown yield no navigation.
                FeedDetailRenderer.Event.RetryClicked -> null
                FeedDetailRenderer.Event.LoadMoreEvents -> null
                FeedDetailRenderer.Event.ScreenCreated -> null
                FeedDetailRenderer.Event.Refresh -> null
                FeedDetailRenderer.Event.SortClicked -> null
                FeedDetailRenderer.Event.AlertDismissed -> null
                FeedDetailRenderer.Event.ResetFiltersClicked -> null
                FeedDetailRenderer.Event.ScreenScrolled -> null
                is FeedDetailRenderer.Event.BackClicked -> null
                is FeedDetailRenderer.Event.EventLikeClicked -> null
                is FeedDetailRenderer.Event.EventClicked -> null
                is FeedDetailRenderer.Event.EvaluateBannerConfirmed -> null
                is FeedDetailRenderer.Event.EvaluateBannerDismissed -> null
                is FeedDetailRenderer.Event.CollectionFilterChanged -> null
                is FeedDetailRenderer.Event.FilterOptionSelected -> null
                is FeedDetailRenderer.Event.DateRangeSelected -> null
                is FeedDetailRenderer.Event.DateRangeChanged -> null
                is FeedDetailRenderer.Event.FiltersShown -> null
                is FeedDetailRenderer.Event.FiltersHidden -> null
                is FeedDetailRenderer.Event.ResumeCollection -> null
                is FeedDetailRenderer.Event.DateFilterClicked -> null
                is FeedDetailRenderer.Event.CollectionTitleClicked -> null
                is FeedDetailRenderer.Event.CollectionTitleShown -> null
                is FeedDetailRenderer.Event.CollectionOpened -> CollectionEvent.ShowAnnouncements(
                    it.collection.toEventUi()
                )
            }
        })
    }

    /**
     * Turns renderer events into feature intentions, and several events share one intention.
     * DateRangeSelected and DateRangeChanged both apply their from/to range as a calendar filter,
     * and FiltersShown applies one with both ends null. FiltersHidden asks for the calendar, and a
     * ShowCalendar news item from the feature is passed to the renderer in bindSideEffects.
     * DateFilterClicked, CollectionTitleClicked, CollectionTitleShown and CollectionOpened give
     * null here; they are handled by bindReactions and, for CollectionOpened, by
     * bindDetailNavigation.
     */
    private fun bindFeatureEvents(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindConnection((renderer to feature).toConnection {
            return@toConnection when (it) {
                is FeedDetailRenderer.Event.BackClicked -> FeedDetailFeature.Intention.NavigateBack
                FeedDetailRenderer.Event.Refresh -> FeedDetailFeature.Intention.SyncLike
                is FeedDetailRenderer.Event.EventLikeClicked -> FeedDetailFeature.Intention.LikeEvent(
                    it.event
                )

                is FeedDetailRenderer.Event.EventClicked -> FeedDetailFeature.Intention.ShowEvent(
                    it.event
                )

                is FeedDetailRenderer.Event.EvaluateBannerDismissed -> FeedDetailFeature.Intention.HideTnpsBottomBanner
                is FeedDetailRenderer.Event.EvaluateBannerConfirmed -> FeedDetailFeature.Intention.ShowTnpsDialog
                is FeedDetailRenderer.Event.CollectionFilterChanged -> FeedDetailFeature.Intention.ChangeCollectionFilter(
                    it.collectionFilter, it.isSelected
                )

                is FeedDetailRenderer.Event.FilterOptionSelected -> FeedDetailFeature.Intention.RemoveUpdatedCollectionFilter(
                    it.collectionFilter, it.filter, it.filterKey
                )

                FeedDetailRenderer.Event.AlertDismissed -> FeedDetailFeature.Intention.ShowAuth
                FeedDetailRenderer.Event.LoadMoreEvents -> FeedDetailFeature.Intention.GetNextCollection
                FeedDetailRenderer.Event.ScreenCreated -> FeedDetailFeature.Intention.ScreenOpenned
                FeedDetailRenderer.Event.SortClicked -> FeedDetailFeature.Intention.ShowSort
                FeedDetailRenderer.Event.RetryClicked -> FeedDetailFeature.Intention.Retry
                FeedDetailRenderer.Event.ResetFiltersClicked -> FeedDetailFeature.Intention.LoadMore
                // The feature's News.SendScrolledFiltersAnalytic is given no renderer effect in
                // bindSideEffects.
                FeedDetailRenderer.Event.ScreenScrolled -> FeedDetailFeature.Intention.SendScrolledFiltersAnalytic
                is FeedDetailRenderer.Event.DateRangeSelected -> FeedDetailFeature.Intention.ApplyCalendarFilter(
                    it.from, it.to
                )

                is FeedDetailRenderer.Event.DateRangeChanged -> FeedDetailFeature.Intention.ApplyCalendarFilter(
                    it.from, it.to
                )

                is FeedDetailRenderer.Event.FiltersShown -> FeedDetailFeature.Intention.ApplyCalendarFilter(
                    from = null, to = null
                )

                is FeedDetailRenderer.Event.FiltersHidden -> FeedDetailFeature.Intention.ShowCalendar
                is FeedDetailRenderer.Event.ResumeCollection -> FeedDetailFeature.Intention.Resumed
                is FeedDetailRenderer.Event.DateFilterClicked -> null
                is FeedDetailRenderer.Event.CollectionTitleClicked -> null
                is FeedDetailRenderer.Event.CollectionTitleShown -> null
                is FeedDetailRenderer.Event.CollectionOpened -> null
            }
        })
    }

    /**
     * Beyond the one-to-one copies, three fields are derived. The chip list comes from
     * toFeedItems, and isCollectionFilterVisible depends on whether any filter has the key
     * Calendar. sort is the current sorting's title, or "" when none is set. Example: filters
     * Genre with values a and b, PushkinCard with the single value "true", and Calendar give a
     * list chip and a single chip, with isCollectionFilterVisible true.
     */
    private fun bindState(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindConnection((feature to renderer).toConnection {
            // A full renderer state is rebuilt from every feature state, so each field follows the
            // latest state with no merging. The renderer's names follow where it shows each flag:
            // isLoading shows the survey banner, isError/isEditable/isFiltersEnabled feed the
            // first page's loading/error/offline layout, isRefreshing/isEmptyFlag/isSelectionMode
            // the load-more footer, isSubscribed says a next page exists.
            FeedDetailRenderer.FeedDetailState(
                collection = it.eventsCollection,
                isLoading = it.showTnps,
                collectionFiltersChips = toFeedItems(it),
                multiSelectedFilters = it.multiSelectedFilters,
                singleSelectedFilters = it.singleSelectedFilters,
                isCollectionFilterVisible = it.collectionFilters.any { it.key == "Calendar" },
                sort = it.currentSorting?.title ?: "",
                dateRange = it.calendarRange,
                sortBlock = it.nextCollection,
                events = it.events,
                isSubscribed = it.hasNextPage,
                isEditable = it.isError,
                isEmptyFlag = it.isErrorMore,
                isError = it.isLoading,
                isRefreshing = it.isLoadingMore,
                isFiltersEnabled = it.isNetworkNotAvailable,
                isSelectionMode = it.isNetworkNotAvailableMore
            )
        })
    }

    /**
     * Passes feature news to the renderer, adapted as an observer. Only ShowAnonymousLikeAlert and
     * ShowCalendar become renderer effects. The when names every news type with no else, so each
     * other item, including NavigateBack and ShowAuth, maps to null here.
     */
    private fun bindSideEffects(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindConnection((feature.sideEffects to renderer.asObserver()).toConnection {
            return@toConnection when (it) {
                FeedDetailFeature.News.ShowAuth -> null
                FeedDetailFeature.News.ShowAnonymousLikeAlert -> FeedDetailRenderer.FeedDetailEffect.ShowAnonymousLikeAlert
                FeedDetailFeature.News.NavigateBack -> null
                is FeedDetailFeature.News.ShowEvent -> null
                is FeedDetailFeature.News.ShowTnpsDialog -> null
                is FeedDetailFeature.News.ShowSort -> null
                is FeedDetailFeature.News.CollectionFilterShowed -> null
                is FeedDetailFeature.News.CollectionShowed -> null
                is FeedDetailFeature.News.PersonalRecommendationShowed -> null
                is FeedDetailFeature.News.SendFiltersAnalytic -> null
                is FeedDetailFeature.News.SendScrolledFiltersAnalytic -> null
                is FeedDetailFeature.News.ShowCalendar -> FeedDetailRenderer.FeedDetailEffect.ShowCalendar
                is FeedDetailFeature.News.TnpsBannerShowed -> null
            }
        })
    }

    /**
     * Copies title, id, eventsTotalCount and the three URL fields as they are, and converts only
     * the event list through toEventModels. The total count is therefore not recounted from the
     * converted list.
     */
    private fun EventsCollection.toEventUi() =
        FeedItemDto.CollectionDto(
            title = this.title,
            events = toEventModels(this.events),
            id = this.id,
            eventsTotalCount = this.eventsTotalCount,
            topUrl = this.topUrl,
            middleUrl = this.middleUrl,
            bottomUrl = this.bottomUrl
        )

    /**
     * Starts the five connections for this owner. Each of the three renderer bindings maps the
     * same renderer events independently, so one event can have several results. EventLikeClicked,
     * for example, sends a ScreenEvent2 to analytics and a LikeEvent intention to the feature, and
     * gives no navigation.
     */
    override fun LifecycleOwner.observe() {
        bindState(this)
        bindSideEffects(this)
        bindFeatureEvents(this)
        bindReactions(this)
        bindDetailNavigation(this)
    }

    companion object
}
