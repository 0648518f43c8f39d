/*
 * Connects the tickets feature's side-effect stream to three sinks for the given lifecycle.
 * Navigation events go to the coordinator, a result bundle goes to the fragment result flow under
 * requestKey, and an info toast goes to the broadcast event bus. Each sink has its own mapper,
 * which returns null for news that sink skips, so one piece of news can reach several sinks.
 * Backed, for example, both navigates back and posts the order as a result.
 */
package tickets

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner as z_2
import androidx.fragment.app.FragmentManager
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.eventbus.asObserver
import app.flower.Feature
import app.flower.toConnection
import order.ui.Order
import results.FragmentResultFlow
import tickets.TicketsFeature.News
import toast.ToastSharedEvent
import navigation.SuspendingConsumer
import binder.Binder as Binder2

internal class TicketsSideEffectHandler(
    private val feature: Feature<TicketsFeature.Intention, TicketsFeature.State, News>,
    private val coordinator: SuspendingConsumer,
    private val fragmentManager: FragmentManager,
    private val broadcastEventBus: EventBus<BroadcastEvent>,
    private val requestKey: String,
    private val bundleKey: String
) : Binder2 {
    override fun z_2.observe() {
        observeNavigationEffects(this)
        observeResultEffects(this)
        observeInfoEffects(this)
    }

    private fun observeInfoEffects(lifecycle: z_2) {
        lifecycle.bindConnection(
            (feature.sideEffects to broadcastEventBus.asObserver())
                .toConnection(::toInfoMessage)
        )
    }

    /**
     * Only CreatingTicket yields a toast, of INFO type; all other news maps to null.
     */
    private fun toInfoMessage(sideEffect: News): ToastSharedEvent? {
        return when (sideEffect) {
            News.CreatingTicket -> ToastSharedEvent(
                "Попробуйте снова через пару минут",
                "PDF версия билета формируется",
                ToastSharedEvent.ToastType.INFO
            )
            else -> null
        }
    }

    private fun observeNavigationEffects(lifecycle: z_2) {
        lifecycle.bindConnection(
            (feature.sideEffects to coordinator)
                .toConnection(::toNavigationEvent)
        )
    }

    /**
     * Has no else branch, so adding a News subtype stops compilation until it is mapped here;
     * OrderGot and CreatingTicket map to null and cause no navigation.
     */
    private fun toNavigationEvent(sideEffect: News): SupportNavEvent? {
        return when (sideEffect) {
            is News.Backed -> SupportNavEvent.NavigateBack
            News.ShowedSupport -> SupportNavEvent.ShowedSupport
            is News.TicketShown -> SupportNavEvent.OpenTicket(sideEffect.ticketUrl)
            is News.ShowRefund -> SupportNavEvent.OpenOrder(sideEffect.order)
            is News.ShowEventMovedSupport -> SupportNavEvent.ShowEventMovedSupport(sideEffect.url)
            is News.OrderGot -> null
            News.CreatingTicket -> null
        }
    }

    private fun observeResultEffects(lifecycle: z_2) {
        lifecycle.bindConnection(
            (feature.sideEffects to FragmentResultFlow.of(fragmentManager, requestKey))
                .toConnection(::toResultBundle)
        )
    }

    private fun toResultBundle(sideEffect: News): Bundle? {
        return when (sideEffect) {
            is News.Backed -> Bundle().apply {
                // Wraps the order from Backed in Order and stores it under bundleKey, the key the
                // result's reader must use.
                putParcelable(bundleKey, Order(sideEffect.order))
            }
            else -> null
        }
    }
}
