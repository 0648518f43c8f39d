/*
 * Connects the feature's side effects to two consumers for a lifecycle owner. Navigation labels
 * become NavEvent values for the coordinator. The calendar label becomes an analytics tab event
 * for the reporter. Both connections read the same feature.sideEffects stream, so a single label
 * reaches both mappers.
 */
package personevents

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import binder.Binder
import app.flower.Feature
import app.flower.toConnection
import navigation.SuspendingConsumer

class EventEffects(
    private val feature: Feature<PersonEventsFeature.Intention, PersonEventsFeature.State, PersonEventsFeature.Label>,
    private val coordinator: SuspendingConsumer,
    private val analyticsTracker: ProfileReporter,
    private val analyticsEventFactory: EventFactory,
    private val tabIndex: Int,
) : Binder {

    private fun handleRouterEffects(lifecycleOwner: LifecycleOwner) {
        // This when has no else branch, so adding a Label subtype stops it compiling until the new
        // subtype is mapped here.
        lifecycleOwner.bindConnection(
            connection = (feature.sideEffects to coordinator).toConnection { sideEffect: PersonEventsFeature.Label ->
                when (sideEffect) {
                    is PersonEventsFeature.Label.ShowEventPurchase -> NavEvent.NavigateToUrl(sideEffect.url)
                    PersonEventsFeature.Label.NavigateBackEffect -> NavEvent.NavigateBack
                    // Maps to null here because handleTabEffects reports this label instead.
                    PersonEventsFeature.Label.ShowCalendarEffect -> null
                }
            }
        )
    }

    private fun handleTabEffects(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindConnection(
            connection = (feature.sideEffects to analyticsTracker.toCollector()).toConnection { sideEffect ->
                when (sideEffect) {
                    // The stored tabIndex is passed as the event's eventId.
                    PersonEventsFeature.Label.ShowCalendarEffect -> analyticsEventFactory.tabEvent(tabIndex)
                    else -> null
                }
            }
        )
    }

    /**
     * Binds both connections to the receiving owner.
     */
    override fun LifecycleOwner.observe() {
        handleRouterEffects(this)
        handleTabEffects(this)
    }
}
