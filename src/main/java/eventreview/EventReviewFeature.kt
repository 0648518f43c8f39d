/*
 * Runs the event-reviews screen as a store: the initial effect emits Refresh, EventReviewActor
 * turns Refresh or Load into a flow of effects, and the reducer folds each effect into State.
 * Every effect sets both flags, so isLoading and isError are never true together after an effect.
 * Only Dismiss yields an Output (Close); other intentions give null and act only through the
 * actor.
 */
package eventreview

import app.content.EventReviews
import app.flower.FlowerStore
import eventreview.EventReviewFeature.Effect
import eventreview.EventReviewFeature.Intention
import eventreview.EventReviewFeature.Output
import eventreview.EventReviewFeature.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class EventReviewFeature(
    eventId: Long?,
    getEventReviewsInteractor: GetEventReviewsInteractor,
) : FlowerStore<Intention, Effect, State, Output>(
    initialState = State(eventId),
    initialEffect = { flowOf(Intention.Refresh) },
    actor = EventReviewActor(getEventReviewsInteractor),
    reducer = { effect, state ->
        when (effect) {
            // A failure clears isLoading but keeps any reviews already in state, so a failed
            // refresh leaves the previous list in place.
            Effect.ShowError -> state.copy(
                isLoading = false,
                isError = true,
            )
            Effect.ShowLoading -> state.copy(
                isLoading = true,
                isError = false,
            )
            is Effect.ReviewsLoaded -> state.copy(
                reviews = effect.reviews,
                isLoading = false,
                isError = false,
            )
        }
    },
    output = { intention, _, _ ->
        when (intention) {
            Intention.Dismiss -> Output.Close
            else -> null
        }
    },
) {
    sealed interface Intention {
        object Load : Intention
        object Refresh : Intention
        object Dismiss : Intention
    }

    sealed interface Output {
        object Close : Output
    }

    sealed interface Effect {
        object ShowLoading : Effect
        object ShowError : Effect
        data class ReviewsLoaded(val reviews: EventReviews) : Effect
    }

    data class State(
        val eventId: Long?,
        val reviews: EventReviews? = null,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
    )

    class EventReviewActor(
        private val getEventReviewsInteractor: GetEventReviewsInteractor,
    ) : (Intention, State) -> Flow<Effect>? {

        /**
         * Refresh and Load both reload from state.eventId; Dismiss returns null, so no effect flow
         * is started for it.
         */
        override fun invoke(intention: Intention, state: State): Flow<Effect>? = when (intention) {
            Intention.Refresh -> {
                loadReviews(state.eventId)
            }
            Intention.Load -> {
                loadReviews(state.eventId)
            }
            Intention.Dismiss -> null
        }

        private fun loadReviews(eventId: Long?): Flow<Effect> {
            // A null event id cannot be queried, so this emits a single ShowError with no
            // ShowLoading before it.
            return if (eventId == null) {
                flowOf(Effect.ShowError)
            } else {
                // Each Result from the interactor becomes one effect, and onStart puts ShowLoading
                // first, so a single success yields ShowLoading then ReviewsLoaded.
                getEventReviewsInteractor(eventId)
                    .map { result ->
                        result.fold(
                            onSuccess = { Effect.ReviewsLoaded(it) },
                            onFailure = { Effect.ShowError },
                        )
                    }
                    .onStart { emit(Effect.ShowLoading) }
            }
        }
    }
}
