/*
 * Links the review feature and its renderer both ways while a lifecycle owner is observed:
 * renderer intents are turned into feature intentions, and each feature state is turned into a
 * renderer state.
 */
package eventreview

import androidx.lifecycle.LifecycleOwner
import app.flower.Feature
import app.flower.toConnection
import binder.Binder

class EventReviewBinder(
    private val feature: Feature<EventReviewFeature.Intention, EventReviewFeature.State, EventReviewFeature.Output>,
    private val renderer: EventReviewRenderer,
) : Binder {
    override fun LifecycleOwner.observe() {
        bindReactions(this)
        bindState(this)
    }

    private fun bindReactions(owner: LifecycleOwner) {
        bindConnection(
            owner,
            (renderer to feature).toConnection(
                mapReaction()
            )
        )
    }

    private fun mapReaction(): (EventReviewRenderer.EventReviewIntent) -> EventReviewFeature.Intention =
        {
            when (it) {
                // A retry asks the feature to refresh, while tapping an item dismisses the screen
                // rather than opening the review.
                EventReviewRenderer.EventReviewIntent.RetryIntent -> EventReviewFeature.Intention.Refresh
                EventReviewRenderer.EventReviewIntent.ItemClickIntent -> EventReviewFeature.Intention.Dismiss
            }
        }


    private fun bindState(owner: LifecycleOwner) {
        bindConnection(
            owner,
            (feature to renderer).toConnection(
                mapState()
            )
        )
    }

    private fun mapState(): (EventReviewFeature.State) -> EventReviewRenderer.EventReviewState = {
        when {
            it.isError -> EventReviewRenderer.EventReviewState.EmptyState
            it.isLoading -> EventReviewRenderer.EventReviewState.LoadingState
            else -> EventReviewRenderer.EventReviewState.ContentState(it.reviews)
        }
    }
}
