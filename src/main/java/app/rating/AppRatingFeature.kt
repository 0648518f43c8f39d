/*
 * Runs an app-rating prompt as a feature in which user actions and one start-up check pass through
 * a side-effect handler that calls the repository and emits reactions. A reducer folds those
 * reactions into State, and a post-processor turns some of them into wishes. At start,
 * initialActions sends CheckStoreRating, which loads the store-rating flag. Every rating change
 * yields Wish.Deny. Dismiss yields Finish, which carries the last rating and store flag. The
 * firstRated flag in State ensures that only the first successful rating is submitted at once.
 */
package app.rating

import analytics.DebugLogger
import app.domain.event.Rating
import app.mvi.flower.UnwiredFeature
import app.rating.AppRatingFeature.Action
import app.rating.AppRatingFeature.Action.CheckStoreRating
import app.rating.AppRatingFeature.Action.EditComment
import app.rating.AppRatingFeature.Action.RateApp
import app.rating.AppRatingFeature.Action.Submit
import app.rating.AppRatingFeature.Reaction
import app.rating.AppRatingFeature.Reaction.Dismiss
import app.rating.AppRatingFeature.Reaction.SetComment
import app.rating.AppRatingFeature.Reaction.SetFirstRated
import app.rating.AppRatingFeature.Reaction.SetRating
import app.rating.AppRatingFeature.Reaction.SetShouldShowStoreRating
import app.rating.AppRatingFeature.State
import app.rating.AppRatingFeature.Wish
import app.rating.AppRatingFeature.Wish.Finish
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Both dependencies are used only inside the side-effect handler lambda: the repository for
 * network-style calls, the logger for failures.
 */
class AppRatingFeature(
    appRatingRepository: AppRatingRepository,
    analyticsService: DebugLogger
) : UnwiredFeature<
        Action,
        Reaction,
        State,
        AppRatingFeature.Wish
>(
    initialState = State(),
    sideEffectHandler = { action, state ->
        when (action) {
            Submit ->
                flow {
                    // A failed submit is only logged, and Dismiss is still emitted, so the prompt
                    // finishes even when submission throws. The rating and comment come from the
                    // state passed in with this action.
                    runCatching {
                        appRatingRepository.submitRating(rating = state.rating, comment = state.comment)
                    }.onFailure(analyticsService::logError)
                    emit(Dismiss)
                }
            is RateApp -> {
                flow {
                    val rating = action.rating
                    // The first rating is sent right away, without a comment
                    if (!state.firstRated) {
                        runCatching {
                            appRatingRepository.submitRating(rating = rating, comment = null)
                        }.onSuccess {
                            emit(SetFirstRated)
                        }.onFailure(analyticsService::logError)
                    }
                    // Emitted whether or not the early submit ran or succeeded, so the selected
                    // rating always reaches State.
                    emit(SetRating(rating))
                }
            }
            is EditComment ->
                flowOf(SetComment(action.comment))
            CheckStoreRating -> {
                flow {
                    runCatching {
                        // On failure nothing is emitted, so shouldShowAppStoreRating keeps its
                        // default of false.
                        appRatingRepository.shouldShowAppStoreRating()
                    }.onSuccess { shouldShow ->
                        emit(SetShouldShowStoreRating(shouldShow))
                    }.onFailure { e ->
                        analyticsService.logError(e)
                    }
                }
            }
        }
    },
    reducer = { reaction, prevState ->
        when (reaction) {
            is SetRating -> prevState.copy(rating = reaction.rating)
            is SetComment -> prevState.copy(comment = reaction.comment)
            Dismiss -> null
            is SetShouldShowStoreRating -> prevState.copy(shouldShowAppStoreRating = reaction.shouldShowAppStoreRating)
            SetFirstRated -> prevState.copy(firstRated = true)
        }
    },
    postProcessor = { _, reaction, prevState ->
        when (reaction) {
            is SetRating ->
                Wish.Deny
            // Built from prevState, the state before Dismiss, so it reports the last rating set
            // and the loaded store flag.
            Dismiss ->
                Finish(
                    rating = prevState.rating,
                    shouldShowAppStoreRating = prevState.shouldShowAppStoreRating
                )
            else ->
                null
        }
    },
    initialActions = {
        flowOf(
            CheckStoreRating
        )
    }
) {

    // Produced only by the post-processor, never by the reducer.
    sealed interface Wish {
        class Finish(
            val rating: Rating,
            val shouldShowAppStoreRating: Boolean
        ) : Wish

        object Deny : Wish
    }

    sealed interface Action {
        class RateApp(val rating: Rating) : Action
        class EditComment(val comment: String) : Action
        object Submit : Action

        // Internal
        object CheckStoreRating : Action
    }

    sealed interface Reaction {
        class SetComment(val comment: String) : Reaction
        object Dismiss : Reaction

        // Internal
        class SetRating(val rating: Rating) : Reaction
        object SetFirstRated : Reaction
        class SetShouldShowStoreRating(val shouldShowAppStoreRating: Boolean) : Reaction
    }

    // Starts with no stars, an empty comment and no store prompt. firstRated is internal because
    // it only gates the early submit.
    data class State(
        val rating: Rating = Rating.NoStars,
        val comment: String = "",
        val shouldShowAppStoreRating: Boolean = false,
        internal val firstRated: Boolean = false
    )
}
