/*
 * Sends the review feature's side-effect outputs to the navigation consumer while a lifecycle
 * owner is observed, turning each output into a screen event.
 */
package eventreview

import androidx.lifecycle.LifecycleOwner
import app.flower.Feature
import app.flower.toConnection
import binder.Binder
import navigation.NavConsumer

class EventReviewSideEffectBinder(
    private val feature: Feature<EventReviewFeature.Intention, EventReviewFeature.State, EventReviewFeature.Output>,
    private val coordinator: NavConsumer
) : Binder {
    override fun LifecycleOwner.observe() {
        bindSideEffects(this)
    }
    private fun bindSideEffects(owner: LifecycleOwner) {
        bindConnection(
            owner,
            (feature.sideEffects to coordinator).toConnection(
                mapSideEffect()
            )
        )
    }

    /**
     * Close becomes EventReviewScreenEvent.Close, which EventReviewTabHandler handles by moving
     * the tab router back.
     */
    private fun mapSideEffect(): (EventReviewFeature.Output) -> EventReviewScreenEvent =
        {
            when (it) {
                EventReviewFeature.Output.Close -> EventReviewScreenEvent.Close
            }
        }
}
