/*
 * Wires the wishlist feature, the renderer and analytics together while a lifecycle owner is
 * active. Feature states become view states, and view events become feature intentions. Feature
 * side effects become error kinds shown by the view, and view events also become analytics
 * parameters. Each mapping is a property on the source type, defined here or in the companion
 * object.
 */
package wishlist

import analytics.ParamsProvider
import analytics.ProfileReporter
import analytics.toCollector
import analytics.transliterate
import androidx.lifecycle.LifecycleOwner
import platform.Binder2
import app.domain.event.EventId
import app.eventbus.asObserver
import app.events2.ConfigOnlyEvent
import app.events2.OptionalPartEvent
import app.events2.ScreenEvent2
import app.events2.ScreenEvent5
import java.time.ZonedDateTime
import app.flower.Feature
import app.flower.toConnection
import analytics2.ScreenRoute
import wishlist.WishlistRenderer.LoadErrorKind
import wishlist.WishlistRenderer.ViewState
import wishlist.WishlistRenderer.WishlistEvent
import wishlist.WishlistRenderer.WishlistEvent.*
import wishlist.WishlistRenderer.WishlistItem
import wishlist.WishlistFeature2.Intention
import wishlist.WishlistFeature2.Intention.*
import wishlist.WishlistFeature2.Outcome
import wishlist.WishlistFeature2.State

class WishlistPresenter(
    private val view: WishlistRenderer,
    private val feature: Feature<Intention, State, Outcome>,
    private val analyticsTracker: ProfileReporter
) : Binder2 {
    /**
     * Four independent bindings. The view both feeds the feature and feeds analytics, so each user
     * event is mapped twice, once per destination.
     */
    override fun LifecycleOwner.observe() {
        bind((feature to view).toConnection { newState -> newState.reduceState })
        bind((view to feature).toConnection { reaction -> reaction.mapReaction })
        bind((feature.sideEffects to view.asObserver()).toConnection { sideEffect -> sideEffect.mapSideEffect })
        bind((view to analyticsTracker.toCollector()).toConnection { interaction -> interaction.mapInteraction })
    }

    private val State.reduceState: ViewState
        get() = when (this) {
            // An empty state shows a progress row followed by a retry row.
            State.Empty -> ViewState.Content(
                listOf(
                    WishlistItem.ProgressItem,
                    WishlistItem.RetryItem
                )
            )
            // Loading shows two spacer rows, not the Loading view state, which is used for
            // Refreshing below.
            State.Loading -> ViewState.Content(listOf(WishlistItem.SpacerItem, WishlistItem.SpacerItem))
            is State.WishlistContent -> ViewState.Content(mapToViewItems)
            State.NoNetwork -> ViewState.NoNetwork
            State.Refreshing -> ViewState.Loading
        }

    private companion object {

        /**
         * Resume and the explicit refresh event both request the wishlist again. Swipe-to-refresh
         * uses its own intention, and pausing syncs likes.
         */
        val WishlistEvent.mapReaction: Intention
            get() = when (this) {
                BackClick -> NavigateBack
                is ItemClick -> ShowEvent(event)
                RetryClick -> ShowFeed
                is ItemCheckedChange -> SwitchLike(event)
                // События, которые синхронизируют или запрашивают состояние
                PauseEvent -> SyncLikes
                RefreshEvent -> GetWishlist
                SwipeRefreshEvent -> RefreshWishlist
                ResumeEvent -> GetWishlist
            }

        /**
         * Only a failed wishlist load produces an error kind; the other outcomes map to null.
         */
        val Outcome.mapSideEffect: LoadErrorKind?
            get() = when (this) {
                Outcome.ErrorGettingWishlist -> LoadErrorKind.ErrorLoadingEvents
                is Outcome.ShowedEvent -> null
                Outcome.ShowedFeed -> null
                Outcome.NavigatedBack -> null
            }

        /**
         * Only a checked-item change, an item click, a retry click and resume produce analytics
         * parameters; the other events give null.
         */
        val WishlistEvent.mapInteraction: ParamsProvider?
            get() = when (this) {
                BackClick -> null
                is ItemCheckedChange -> event.id.toLongOrNull()?.let { productId ->
                    ScreenEvent2(
                        eventName = event.title.orEmpty(),
                        productId = productId,
                        screenName = ScreenRoute.FavoritesRoute,
                        null,
                        null,
                        null
                    )
                }
                is ItemClick -> OptionalPartEvent(
                    eventId = event.id,
                    eventName = event.title?.transliterate().orEmpty(),
                    screenName = event.dateTime?.formatTimeSection
                )
                PauseEvent -> null
                RefreshEvent -> null
                RetryClick -> ConfigOnlyEvent.INSTANCE
                ResumeEvent -> ScreenEvent5.Wishlist
                SwipeRefreshEvent -> null
            }

        /**
         * Compared with the current time at the moment of mapping. A date equal to or before now
         * gets the second label.
         */
        val ZonedDateTime.formatTimeSection: String
            get() = if (isAfter(ZonedDateTime.now())) "predstoyaschie_sobytiya"
            else "proshedshie_sobytiya"
    }

    /**
     * An item is checked unless its id appears in disliked. For example, with events 1 and 2 and
     * disliked holding 2, item 1 is checked and item 2 is not.
     */
    private val State.WishlistContent.mapToViewItems: List<WishlistItem>
        get() {
            return allEvents.map { wishlistItem ->
                WishlistItem.EventItem(
                    event = wishlistItem,
                    isChecked = disliked.none { disliked -> disliked.id == wishlistItem.id }
                )
            }
        }
}
