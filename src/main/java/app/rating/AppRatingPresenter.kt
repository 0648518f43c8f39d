/*
 * Connects the rating feature to its UI, navigation, event bus and analytics when init runs.
 * Feature state becomes UI state, and side effects drive the sheet and, on Finish, publish a
 * result under outEventId and trigger navigation. UI reactions become feature actions, and Resume
 * is reported to analytics.
 */
package app.rating

import analytics.ParamsProvider as AnalyticsAction
import analytics.ProfileReporter as AnalyticsTracker
import analytics.events.AppRatingScreenEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import eventbus.LifecycleAwareEventBus as EventBus
import app.domain.event.Rating
import app.eventbus.asScopedObserver
import about.SharedEvent as AppRatingEvent
import flower.LifecycleBinder
import flower.MviViewModel
import navigation.Coordinator

class AppRatingPresenter(
    lifecycleOwner: LifecycleOwner,
    private val feature: MviViewModel<
        AppRatingFeature.Action,
        AppRatingFeature.Reaction,
        AppRatingFeature.State,
        AppRatingFeature.Wish,
        >,
    private val ui: AppRatingUi,
    private val coordinator: Coordinator,
    private val eventBus: EventBus,
    private val outEventId: String,
    private val analyticsTracker: AnalyticsTracker,
) : LifecycleBinder(lifecycleOwner) {
    override fun init() {
        bind(feature.state to ui mapData ::mapState)
        // Side effects reach the UI through an observer tied to the lifecycle scope, with
        // mapSideEffect turning each Wish into a sheet state.
        bind(feature.sideEffects to ui.asScopedObserver(lifecycleOwner.lifecycleScope) mapData ::mapSideEffect)
        // A second binding on the same side-effect stream hands each Wish unchanged to
        // handleSideEffect.
        bind(feature.sideEffects to Observer(::handleSideEffect) mapData ::passThrough)

        // ui.reactions() is converted to LiveData separately for the feature and for analytics.
        bind(ui.reactions().toLiveData() to feature mapData ::mapReactionToEvent)
        bind(ui.reactions().toLiveData() to analyticsTracker mapData ::mapReactionToAction)
    }

    private fun mapState(state: AppRatingFeature.State) =
        AppRatingUi.UiState(state.rating, state.comment)

    private fun handleSideEffect(sideEffect: AppRatingFeature.Wish) {
        when (sideEffect) {
            is AppRatingFeature.Wish.Finish -> {
                // The result is published before navigation and carries the chosen rating and the
                // shouldShowAppStoreRating flag.
                eventBus.onResult(
                    eventId = outEventId,
                    event = AppRatingEvent.RatingSubmitted(
                        rating = sideEffect.rating,
                        rated = sideEffect.shouldShowAppStoreRating,
                    ),
                )
                // AppRatingEventHandler answers this event by stepping the root router back.
                coordinator.process(ButtonType.AppRatingSent)
            }

            else -> Unit
        }
    }

    private fun mapSideEffect(sideEffect: AppRatingFeature.Wish): AppRatingUi.SheetState? =
        when (sideEffect) {
            // This when has no else, so a new Wish subtype needs its own branch here.
            AppRatingFeature.Wish.Deny -> AppRatingUi.SheetState.Expanded
            is AppRatingFeature.Wish.Finish -> null
        }

    private fun passThrough(sideEffect: AppRatingFeature.Wish) = sideEffect

    /**
     * Each star click maps to one Rating. For example, ThirdStarClicked becomes
     * RateApp(Rating.ThreeStars). Unmatched events such as Resume return null.
     */
    private fun mapReactionToEvent(reaction: AppRatingUi.Event): AppRatingFeature.Action? =
        when (reaction) {
            is AppRatingUi.Event.SubmitComment -> AppRatingFeature.Action.EditComment(reaction.comment)
            AppRatingUi.Event.FirstStarClicked -> AppRatingFeature.Action.RateApp(Rating.OneStar)
            AppRatingUi.Event.SecondStarClicked -> AppRatingFeature.Action.RateApp(Rating.TwoStars)
            AppRatingUi.Event.ThirdStarClicked -> AppRatingFeature.Action.RateApp(Rating.ThreeStars)
            AppRatingUi.Event.FourthStarClicked -> AppRatingFeature.Action.RateApp(Rating.FourStars)
            AppRatingUi.Event.FifthStarClicked -> AppRatingFeature.Action.RateApp(Rating.FiveStars)
            AppRatingUi.Event.SendReviewClicked -> AppRatingFeature.Action.Submit
            else -> null
        }

    /**
     * Only Resume is tracked, as AppRatingScreenEvent; every other reaction yields null.
     */
    private fun mapReactionToAction(reaction: AppRatingUi.Event): AnalyticsAction? {
        return when (reaction) {
            AppRatingUi.Event.Resume -> AppRatingScreenEvent
            else -> null
        }
    }
}
