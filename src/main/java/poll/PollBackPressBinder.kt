/*
 * Connects the poll feature to navigation and to back presses. The feature's Closed side effect
 * becomes PollNavigationEvent.Close for the coordinator. Each back press from the dispatcher is
 * sent into the feature as CloseIntention.
 */
package poll

import androidx.lifecycle.LifecycleOwner as z_2
import app.platform.OnBackPressedEventDispatcher
import platform.Binder2
import navigation.SuspendingConsumer
import app.flower.Feature
import store.toConnection

internal class PollBackPressBinder(
    private val feature: Feature<PollFeature.PollIntention, PollFeature.PollState, PollFeature.PollSideEffect>,
    private val coordinator: SuspendingConsumer,
    private val onBackPressedEventDispatcher: OnBackPressedEventDispatcher,
) : Binder2 {
    override fun z_2.observe() {
        bind(
            (feature.sideEffects to coordinator).toConnection { effect ->
                when (effect) {
                    PollFeature.PollSideEffect.Closed -> PollNavigationEvent.Close
                    else -> null
                }
            },
        )

        bind(
            (onBackPressedEventDispatcher to feature).toConnection {
                // The back-press value is not read; the press becomes CloseIntention, which the
                // actor turns into ClosedEffect and then the Closed side effect handled above.
                PollFeature.PollIntention.CloseIntention
            },
        )
    }
}
