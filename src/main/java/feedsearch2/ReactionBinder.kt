/*
 * Wires the search feature, its renderer and analytics together while a lifecycle owner observes.
 * Feature states are turned into render states, renderer events into feature intentions, and the
 * same renderer events into analytics events. The three connections share one renderer, so one
 * user event can drive both an intention and an analytics report. Each mapping is a plain
 * function, so changing what the screen shows or tracks means editing one when block.
 */
package feedsearch2

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import app.core.common.ErrorType
import app.events2.CompositeFilterEventV2
import app.events2.DateEvent
import app.events2.LocationDetailEvent
import app.events2.LocationEvent
import app.events2.PlaceEvent
import app.events2.ScreenEvent5
import platform.Binder2
import platform.Renderer
import app.flower.Feature
import app.flower.toConnection

class ReactionBinder(
    private val feature: Feature<FeedSearchFeature.Intention, FeedSearchFeature.State, FeedSearchFeature.News>,
    private val renderer: Renderer<FeedSearchRenderer.Event, FeedSearchRenderer.State>,
    private val analyticsTracker: ProfileReporter,
): Binder2 {

    override fun LifecycleOwner.observe() {
        bindConnection((feature to renderer).toConnection { state -> mapState(state) })
        bindConnection((renderer to feature).toConnection { reaction -> mapReaction(reaction) })
        bindConnection((renderer to analyticsTracker.toCollector()).toConnection {
            reaction -> mapReactionToAnalytics(reaction)
        })
    }

    /**
     * Check order matters: errors beat loading, and loading beats the empty-results check. For
     * example, no internet during a load shows the NoInternet error, not the spinner.
     */
    private fun mapState(state: FeedSearchFeature.State): FeedSearchRenderer.State {
        return when {
            state.isNoInternetError -> FeedSearchRenderer.State.Error(errorType = ErrorType.NoInternet)
            state.isUnexpectedError -> FeedSearchRenderer.State.Error(errorType = ErrorType.Unexpected)
            state.isLoading -> FeedSearchRenderer.State.Loading
            // Empty results count as not found only once the query has two or more characters;
            // with query "a" and no events, Content is shown with an empty card list.
            state.events.isEmpty() && state.query.length >= 2 -> {
                FeedSearchRenderer.State.Error(errorType = ErrorType.NotFound)
            }
            else -> {
                // Each event is wrapped in one AnnouncementCard, and the filters and query are
                // passed through unchanged.
                FeedSearchRenderer.State.Content(
                    announcementCards = state.events.map(FeedSearchRenderer::AnnouncementCard),
                    filters = state.compositeFilters,
                    query = state.query
                )
            }
        }
    }

    /**
     * Each renderer event maps to one feature intention, while CloseClicked and Resumed map to
     * null.
     */
    private fun mapReaction(reaction: FeedSearchRenderer.Event) = when (reaction) {
        is FeedSearchRenderer.Event.FiltersChanged -> {
            FeedSearchFeature.Intention.CompositeFilterChanged(reaction.filter)
        }
        is FeedSearchRenderer.Event.QueryChanged -> {
            FeedSearchFeature.Intention.Search2(query = reaction.query)
        }
        FeedSearchRenderer.Event.ShowEventsClicked  -> {
            FeedSearchFeature.Intention.ShowResults
        }
        FeedSearchRenderer.Event.BackClicked -> {
            FeedSearchFeature.Intention.Dismiss
        }
        is FeedSearchRenderer.Event.CardClicked -> {
            FeedSearchFeature.Intention.EventChanged(reaction.event)
        }
        FeedSearchRenderer.Event.CloseClicked -> null
        FeedSearchRenderer.Event.Reload -> {
            FeedSearchFeature.Intention.Refresh
        }
        FeedSearchRenderer.Event.Resumed -> null
    }

    /**
     * This differs from the intention mapping: Resumed and CloseClicked are reported, while
     * CardClicked and Reload give null.
     */
    private fun mapReactionToAnalytics(reaction: FeedSearchRenderer.Event) = when (reaction) {
        is FeedSearchRenderer.Event.FiltersChanged -> {
            // Only the changed filter's title is reported.
            CompositeFilterEventV2(reaction.filter.title)
        }
        is FeedSearchRenderer.Event.CardClicked -> {
            null
        }
        FeedSearchRenderer.Event.ShowEventsClicked -> DateEvent.INSTANCE
        FeedSearchRenderer.Event.BackClicked -> LocationEvent.INSTANCE
        FeedSearchRenderer.Event.CloseClicked -> LocationDetailEvent.INSTANCE
        FeedSearchRenderer.Event.Reload -> null
        is FeedSearchRenderer.Event.QueryChanged -> PlaceEvent.INSTANCE
        FeedSearchRenderer.Event.Resumed -> ScreenEvent5.SearchScreenEvent
    }
}
