/*
 * Connects the feed detail feature to its surroundings. Inbound broadcast flows for sort choice,
 * filter choice and auth changes become feature intentions. The feature's side-effect stream is
 * mapped three ways: into navigation events for the coordinator, analytics events for the
 * reporter, and an auth prompt for the account selection output. Each mapping is a lambda given to
 * toConnection that returns a target value for the cases it handles and null for the rest. All six
 * connections are bound to one LifecycleOwner when observe runs, and three of them read the same
 * side-effect stream.
 */
package feeddetail

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import app.auth2.AuthState
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.events2.AnalyticsEvent2
import app.events2.ScreenEvent5 as ScreenEvent
import app.flower.Feature
import app.flower.toConnection
import platform.Binder2 as Binder
import collectionfilter.FilterRequestEvent
import sorting.SortingHolder
import navigation.SuspendingConsumer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector as FlowConsumer

/**
 * Holds the feature plus the inbound flows and outbound consumers it is wired to; none of them is
 * connected until observe is called on a LifecycleOwner.
 */
class CollectionEffectBinder(
    private val feature: Feature<FeedDetailFeature.Intention, FeedDetailFeature.State, FeedDetailFeature.News>,
    private val coordinator: SuspendingConsumer,
    private val outSelectAccountEvents: FlowConsumer<BroadcastEvent>,
    private val broadcastEventBus: EventBus<BroadcastEvent>,
    private val analyticsTracker: ProfileReporter,
    private val inCollectionFilterEvents: Flow<BroadcastEvent>,
    private val inSortingEvents: Flow<BroadcastEvent>
) : Binder {

    /**
     * Maps side effects to analytics events; a News value such as TnpsBannerShowed reaches both
     * this reporter and the navigation mapping, which returns null for it.
     */
    private fun bindAnalytics(owner: LifecycleOwner) {
        owner.bindTo(
            (feature.sideEffects to analyticsTracker.toCollector()).toConnection { effect ->
                when (effect) {
                    is FeedDetailFeature.News.PersonalRecommendationShowed -> ScreenEvent.ModalScreenEvent(effect.modalName)
                    is FeedDetailFeature.News.CollectionShowed -> ScreenEvent.CollectionScreenEvent(effect.collectionId)
                    is FeedDetailFeature.News.TnpsBannerShowed -> AnalyticsEvent2.CollectionDetailEvent(effect.collectionId)
                    is FeedDetailFeature.News.SendFiltersAnalytic ->
                        AnalyticsEvent2.CollectionSortEvent(effect.collectionId, effect.filterKeys, effect.sorting)

                    is FeedDetailFeature.News.SendScrolledFiltersAnalytic ->
                        AnalyticsEvent2.CollectionFilterEvent(effect.collectionId, effect.filterKeys, effect.sorting)

                    is FeedDetailFeature.News.ShowCalendar -> AnalyticsEvent2.CollectionIdEvent(effect.collectionId)
                    else -> null
                }
            }
        )
    }

    private fun bindLoginEvents(owner: LifecycleOwner) {
        owner.bindTo(
            (broadcastEventBus.events to feature).toConnection {
                when (it) {
                    // Both login and logout send GetEvents, so the feature is asked for events
                    // whichever way the auth state changes; any other broadcast maps to null.
                    AuthState.LoggedIn, AuthState.LoggedOut -> FeedDetailFeature.Intention.GetEvents
                    else -> null
                }
            }
        )
    }

    /**
     * Filter sheet results arrive as FilterRequestEvent and carry their filter key and selections
     * into UpdateMultiSelectedFilters.
     */
    private fun bindFilterSelection(owner: LifecycleOwner) {
        owner.bindTo(
            (inCollectionFilterEvents to feature).toConnection {
                when (it) {
                    is FilterRequestEvent -> FeedDetailFeature.Intention.UpdateMultiSelectedFilters(it.filterKey, it.filters)
                    else -> null
                }
            }
        )
    }

    private fun bindSearchSort(owner: LifecycleOwner) {
        owner.bindTo(
            (inSortingEvents to feature).toConnection { event ->
                when (event) {
                    is SortingHolder -> FeedDetailFeature.Intention.UpdateSortType(event.sorting)
                    else -> null
                }
            }
        )
    }

    /**
     * This when has no else branch, so every News subtype must be listed here; a new subtype needs
     * either a target event or a place in the null group below.
     */
    private fun bindNavigation(owner: LifecycleOwner) {
        owner.bindTo(
            (feature.sideEffects to coordinator).toConnection { effect ->
                when (effect) {
                    is FeedDetailFeature.News.ShowEvent -> CollectionEvent.Forward(effect.event)
                    // NavigateBack, ShowAuth and ShowAnonymousLikeAlert are matched by equality
                    // rather than with is, since they are single objects.
                    FeedDetailFeature.News.NavigateBack -> CollectionEvent.Dismiss
                    is FeedDetailFeature.News.ShowTnpsDialog -> CollectionEvent.OpenTnps(effect.url)
                    is FeedDetailFeature.News.CollectionFilterShowed -> with(effect) {
                        // Inside with(effect) the bare names are the effect's properties, passed
                        // in the order the OpenFilterSheet constructor declares them.
                        CollectionEvent.OpenFilterSheet(title, filterKey, multiSelectedFilters, collectionId)
                    }

                    is FeedDetailFeature.News.ShowSort -> CollectionEvent.ShowSortOptions(effect.sortingList, effect.sorting)

                    // Effects that lead to no screen change
                    FeedDetailFeature.News.ShowAuth,
                    FeedDetailFeature.News.ShowAnonymousLikeAlert,
                    is FeedDetailFeature.News.TnpsBannerShowed,
                    is FeedDetailFeature.News.ShowCalendar,
                    is FeedDetailFeature.News.PersonalRecommendationShowed,
                    is FeedDetailFeature.News.CollectionShowed,
                    is FeedDetailFeature.News.SendFiltersAnalytic,
                    is FeedDetailFeature.News.SendScrolledFiltersAnalytic -> null
                }
            }
        )
    }

    private fun bindAccountSelection(owner: LifecycleOwner) {
        owner.bindTo(
            (feature.sideEffects to outSelectAccountEvents).toConnection { effect ->
                when (effect) {
                    // ShowAuth produces no navigation event and surfaces only here, as
                    // AuthState.Show on the account selection output.
                    FeedDetailFeature.News.ShowAuth -> AuthState.Show
                    else -> null
                }
            }
        )
    }

    /**
     * The inbound bindings are registered before the three that read feature.sideEffects, and
     * every binding uses the same owner.
     */
    override fun LifecycleOwner.observe() {
        bindSearchSort(this)
        bindFilterSelection(this)
        bindLoginEvents(this)
        bindNavigation(this)
        bindAnalytics(this)
        bindAccountSelection(this)
    }
}
