package feeddetail

import analytics.ProfileReporter
import analytics.toCollector
import analytics2.ScreenRoute
import app.collection2.Collection2
import app.collection2.EventsCollection
import app.collection2.PersonalRecommendation
import app.content.CollectionFilter
import app.content.Event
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

/**
 * Connects the feature, renderer, analytics reporter and coordinator in both directions; every
 * binding is tied to the lifecycle owner passed to observe.
 */
class FeedDetailBinder(
  private val feature: Feature<FeedDetailFeature.Intention, FeedDetailFeature.State, FeedDetailFeature.News>,
  private val renderer: FeedDetailRenderer,
  private val analyticsTracker: ProfileReporter,
  private val coordinator: SuspendingConsumer
) : Binder2 {

    // Only these filter keys have their own analytics event.
    private fun toSearchAction(it: CollectionFilter, isChecked: String): AnalyticsEvent2? {
        // Any other key returns null, so a filter change on that key produces no analytics event
        // from this mapping.
        when (it.key) {
            "PushkinCard" -> {
                // isChecked is passed through as the String it arrives as, with no parsing.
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
     * The when has no else branch, so adding a new EventsCollection subtype stops this compiling
     * until it gets a name here.
     */
    private fun sourceName(it: EventsCollection?) = when (it) {
        // A null collection yields an empty name rather than null, so analytics fields built from
        // it are never null.
        null -> ""
        is Collection2 -> "collection"
        is PersonalRecommendation -> "recomendaciya"
    }

    private fun toFeedItems(
        state: FeedDetailFeature.State
    ): List<FilterItem> = state.collectionFilters.filter {
        // The calendar filter is kept out of the list items; bindState reports it separately
        // through hasCalendarFilter, which reads the unfiltered list.
        it.key != "Calendar"
    }.map {
        // String.toBoolean() is true only for "true", ignoring case. A single value "true" becomes
        // a toggle item; a single "false", or two or more values, becomes a list item.
        if (it.values.size == 1 && it.values.first().value.toBoolean()) {
            // isSelected is always false here; the selection reaches the renderer separately
            // through multiSelectedFilters and singleSelectedFilters.
            FilterItem.FilterItemSingle(
                key = it.key,
                title = it.title,
                isSelected = false,
                value = it.values.first(),
                payload = it
            )
        } else {
            FilterItem.FilterItemList(
                key = it.key,
                title = it.title,
                isSelected = false,
                value = it.values,
                payload = it
            )
        }
    }

    /**
     * Wraps each event one to one, so order and count are kept.
     */
    private fun toEventModels(events: List<Event>) = events.map {
        EventDto(it)
    }

    private fun bindReactions(lifecycleOwner: LifecycleOwner) {
        // Maps renderer events to analytics. The when must name every event, so a new renderer
        // event will not compile until it is handled here; null means this mapping yields no
        // event.
        lifecycleOwner.bindConnection((renderer to analyticsTracker.toCollector()).toConnection {
            return@toConnection when (it) {
                is FeedDetailRenderer.Event.CollectionOpened ->
                    AnalyticsEvent2.ItemOpenEvent(it.collectionIdValue)

                is FeedDetailRenderer.Event.EventLongClicked ->
                    ScreenEvent2(
                        quickFilter = it.event.title ?: "",
                        screenValue = it.event.eventId,
                        currentScreen = ScreenRoute.CollectionRoute(it.collection?.id.toString()),
                        categoryName = (it.collection as? PersonalRecommendation)?.modalName,
                        sectionId = it.collection?.id?.toString(),
                        sectionName = sourceName(it.collection),
                        null
                    )

                is FeedDetailRenderer.Event.EventClicked ->
                    AnalyticsEvent2.CustomEvent(
                        collectionName = it.event.title ?: "",
                        actionName = sourceName(it.collection),
                        collectionId = it.collection?.id ?: -1,
                        corsKey = (it.collection as? PersonalRecommendation)?.modalName
                    )

                is FeedDetailRenderer.Event.CollectionUnfollowed ->
                    AnalyticsEvent2.ItemDetailEvent(it.collectionIdValue)

                is FeedDetailRenderer.Event.CollectionFollowed ->
                    AnalyticsEvent2.ItemEvent(it.collectionIdValue)

                is FeedDetailRenderer.Event.CollectionFilterChanged -> toSearchAction(
                    it.collectionFilter, it.isChecked
                )

                is FeedDetailRenderer.Event.FilterSelected ->
                    AnalyticsEvent2.FilterSelectEvent(it.filter, it.collectionId)

                is FeedDetailRenderer.Event.CollectionSubscribed ->
                    AnalyticsEvent2.FilterSelectEvent(it.collectionId, "data")

                is FeedDetailRenderer.Event.ResumeCollection ->
                    ScreenEvent5.CollectionScreenEvent(it.collectionId)

                // These events have no analytics mapping and yield null.
                FeedDetailRenderer.Event.RetryClicked,
                FeedDetailRenderer.Event.BackPressed,
                FeedDetailRenderer.Event.ScreenCreated,
                FeedDetailRenderer.Event.Refresh,
                FeedDetailRenderer.Event.ScreenClosed,
                FeedDetailRenderer.Event.AlertDismissed,
                FeedDetailRenderer.Event.FilterApplied,
                FeedDetailRenderer.Event.FilterDialogClosed -> null

                is FeedDetailRenderer.Event.CollectionShared ->
                    AnalyticsEvent2.CollectionTitleIdEvent(
                        it.collection.title,
                        it.collection.id
                    )

                is FeedDetailRenderer.Event.CollectionTitleEdited ->
                    AnalyticsEvent2.CollectionTitleEvent(
                        it.collectionTitle,
                        it.collectionIdValue
                    )

                is FeedDetailRenderer.Event.CollectionTitleChanged ->
                    AnalyticsEvent2.CollectionTitleSortEvent(
                        it.collectionTitle,
                        it.collectionId
                    )

                is FeedDetailRenderer.Event.CollectionRemoved ->
                    AnalyticsEvent2.OptionalDateRangeEvent(
                        null,
                        null,
                        it.collectionId
                    )

                is FeedDetailRenderer.Event.DateRangeCleared ->
                    AnalyticsEvent2.OptionalDateRangeEvent(
                        it.from, it.to, it.collectionId
                    )

                is FeedDetailRenderer.Event.CollectionDeleted ->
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

    private fun bindDetailNavigation(lifecycleOwner: LifecycleOwner) {
        // Only CollectionShared yields a coordinator event. Every other event is listed with null
        // so the when stays exhaustive and a new event needs an explicit choice here.
        lifecycleOwner.bindConnection((renderer to coordinator).toConnection {
            return@toConnection when (it) {
                // Events from here to CollectionTitleChanged yield no navigation.
                FeedDetailRenderer.Event.RetryClicked -> null
                FeedDetailRenderer.Event.BackPressed -> null
                FeedDetailRenderer.Event.ScreenCreated -> null
                FeedDetailRenderer.Event.Refresh -> null
                FeedDetailRenderer.Event.ScreenClosed -> null
                FeedDetailRenderer.Event.AlertDismissed -> null
                FeedDetailRenderer.Event.FilterApplied -> null
                FeedDetailRenderer.Event.FilterDialogClosed -> null
                is FeedDetailRenderer.Event.CollectionOpened -> null
                is FeedDetailRenderer.Event.EventLongClicked -> null
                is FeedDetailRenderer.Event.EventClicked -> null
                is FeedDetailRenderer.Event.CollectionUnfollowed -> null
                is FeedDetailRenderer.Event.CollectionFollowed -> null
                is FeedDetailRenderer.Event.CollectionFilterChanged -> null
                is FeedDetailRenderer.Event.FilterSelected -> null
                is FeedDetailRenderer.Event.DateRangeSelected -> null
                is FeedDetailRenderer.Event.DateRangeCleared -> null
                is FeedDetailRenderer.Event.CollectionSubscribed -> null
                is FeedDetailRenderer.Event.CollectionRemoved -> null
                is FeedDetailRenderer.Event.ResumeCollection -> null
                is FeedDetailRenderer.Event.CollectionDeleted -> null
                is FeedDetailRenderer.Event.CollectionTitleEdited -> null
                is FeedDetailRenderer.Event.CollectionTitleChanged -> null
                is FeedDetailRenderer.Event.CollectionShared -> CollectionEvent.ShowAnnouncements(
                    it.collection.toEventUi()
                )
            }
        })
    }

    private fun bindFeatureEvents(lifecycleOwner: LifecycleOwner) {
        // Maps renderer events to feature intentions. The four collection title, share and delete
        // events return null here and are handled only by the analytics or navigation bindings.
        lifecycleOwner.bindConnection((renderer to feature).toConnection {
            return@toConnection when (it) {
                is FeedDetailRenderer.Event.CollectionOpened -> FeedDetailFeature.Intention.NavigateBack
                FeedDetailRenderer.Event.RetryClicked -> FeedDetailFeature.Intention.SyncLike
                is FeedDetailRenderer.Event.EventLongClicked -> FeedDetailFeature.Intention.LikeEvent(
                    it.event
                )

                is FeedDetailRenderer.Event.EventClicked -> FeedDetailFeature.Intention.ShowEvent(
                    it.event
                )

                is FeedDetailRenderer.Event.CollectionFollowed -> FeedDetailFeature.Intention.HideTnpsBottomBanner
                is FeedDetailRenderer.Event.CollectionUnfollowed -> FeedDetailFeature.Intention.ShowTnpsDialog
                is FeedDetailRenderer.Event.CollectionFilterChanged -> FeedDetailFeature.Intention.ChangeCollectionFilter(
                    it.collectionFilter, it.collectionId
                )

                is FeedDetailRenderer.Event.FilterSelected -> FeedDetailFeature.Intention.RemoveUpdatedCollectionFilter(
                    it.collectionFilter, it.filterKey, it.collectionId
                )

                FeedDetailRenderer.Event.AlertDismissed -> FeedDetailFeature.Intention.ShowAuth
                FeedDetailRenderer.Event.BackPressed -> FeedDetailFeature.Intention.GetNextCollection
                FeedDetailRenderer.Event.ScreenCreated -> FeedDetailFeature.Intention.ScreenOpenned
                FeedDetailRenderer.Event.ScreenClosed -> FeedDetailFeature.Intention.ShowSort
                FeedDetailRenderer.Event.Refresh -> FeedDetailFeature.Intention.Retry
                FeedDetailRenderer.Event.FilterApplied -> FeedDetailFeature.Intention.LoadMore
                FeedDetailRenderer.Event.FilterDialogClosed -> FeedDetailFeature.Intention.SendScrolledFiltersAnalytic
                is FeedDetailRenderer.Event.DateRangeSelected -> FeedDetailFeature.Intention.ApplyCalendarFilter(
                    it.from, it.to
                )

                is FeedDetailRenderer.Event.DateRangeCleared -> FeedDetailFeature.Intention.ApplyCalendarFilter(
                    it.from, it.to
                )

                is FeedDetailRenderer.Event.CollectionSubscribed -> FeedDetailFeature.Intention.ApplyCalendarFilter(
                    from = null, to = null
                )

                is FeedDetailRenderer.Event.CollectionRemoved -> FeedDetailFeature.Intention.ShowCalendar
                is FeedDetailRenderer.Event.ResumeCollection -> FeedDetailFeature.Intention.Resumed
                is FeedDetailRenderer.Event.CollectionDeleted -> null
                is FeedDetailRenderer.Event.CollectionTitleEdited -> null
                is FeedDetailRenderer.Event.CollectionTitleChanged -> null
                is FeedDetailRenderer.Event.CollectionShared -> null
            }
        })
    }

    private fun bindState(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindConnection((feature to renderer).toConnection {
            // A full renderer state is rebuilt from every feature state, so each field follows the
            // latest state with no merging.
            FeedDetailRenderer.State(
                eventsCollection = it.eventsCollectionRef,
                isLoading = it.isLoading,
                items = toFeedItems(it),
                multiSelectedFilters = it.multiSelectedFilters,
                singleSelectedFilters = it.singleSelectedFilters,
                hasCalendarFilter = it.collectionFilters.any { it.key == "Calendar" },
                sorting = it.currentSorting?.title ?: "",
                calendarRange = it.calendarRange,
                nextCollection = it.nextCollection,
                events = it.events,
                hasNextPage = it.hasNextPage,
                isError = it.isError,
                isNetworkNotAvailable = it.isNetworkNotAvailable,
                isAuthenticated = it.isAuthenticated,
                isErrorMore = it.isErrorMore,
                isNetworkNotAvailableMore = it.isNetworkNotAvailableMore,
                isShowTnps = it.isShowTnps
            )
        })
    }

    private fun bindSideEffects(lifecycleOwner: LifecycleOwner) {
        // Only ShowAnonymousLikeAlert and ShowCalendar reach the renderer as effects; every other
        // news item is listed with null to keep the when exhaustive.
        lifecycleOwner.bindConnection((feature.sideEffects to renderer.asObserver()).toConnection {
            return@toConnection when (it) {
                FeedDetailFeature.News.ShowAuth -> null
                FeedDetailFeature.News.ShowAnonymousLikeAlert -> FeedDetailRenderer.Effect.ShowAnonymousLikeAlert
                FeedDetailFeature.News.NavigateBack -> null
                is FeedDetailFeature.News.ShowEvent -> null
                is FeedDetailFeature.News.ShowTnpsDialog -> null
                is FeedDetailFeature.News.ShowSort -> null
                is FeedDetailFeature.News.CollectionFilterShowed -> null
                is FeedDetailFeature.News.CollectionShowed -> null
                is FeedDetailFeature.News.PersonalRecommendationShowed -> null
                is FeedDetailFeature.News.SendFiltersAnalytic -> null
                is FeedDetailFeature.News.SendScrolledFiltersAnalytic -> null
                is FeedDetailFeature.News.ShowCalendar -> FeedDetailRenderer.Effect.ShowCalendar
                is FeedDetailFeature.News.TnpsBannerShowed -> null
            }
        })
    }

    /**
     * Builds the collection item sent with ShowAnnouncements; its events are wrapped by
     * toEventModels in their original order.
     */
    private fun EventsCollection.toEventUi() =
        FeedItemDto.CollectionDto(
            title = this.title,
            items = toEventModels(this.events),
            detailId = this.id,
            totalCount = this.eventsTotalCount,
            topClickId = this.topUrl,
            middleClickId = this.middleUrl,
            bottomClickId = this.bottomUrl
        )

    /**
     * Feature-to-renderer bindings (state, then side effects) are set up before the three
     * renderer-to-consumer bindings.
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
