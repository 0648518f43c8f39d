/*
 * Turns the schedule feature's labels into navigation destinations and sends them to a suspending
 * consumer. The connection is created when observe is called and is bound to the given lifecycle
 * owner.
 */
package eventschedule

import androidx.lifecycle.LifecycleOwner
import platform.Binder2
import app.flower.Feature
import app.flower.toConnection
import navigation.SuspendingConsumer

class EventSideEffectBinder(
    private val feature: Feature<EventScheduleFeature.Intention, EventScheduleFeature.State, EventScheduleFeature.Label>,
    private val coordinator: SuspendingConsumer
) : Binder2 {
    private fun bindSideEffects(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindConnection((feature.sideEffects to coordinator).toConnection(::toNavigationEffect))
    }

    /**
     * Each label maps to a single destination. NavigateBack returns to the list, and OpenUrl
     * carries its URL unchanged into a UrlDestination.
     */
    private fun toNavigationEffect(sideEffect: EventScheduleFeature.Label): ScheduleDestination {
        return when (sideEffect) {
            EventScheduleFeature.Label.NavigateBack -> ScheduleDestination.ListDestination
            is EventScheduleFeature.Label.OpenUrl -> ScheduleDestination.UrlDestination(sideEffect.url)
        }
    }

    /**
     * This binder has only this one connection to set up.
     */
    override fun LifecycleOwner.observe() {
        bindSideEffects(this)
    }
}
