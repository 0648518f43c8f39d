package order.ui

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import binder.Binder
import app.callback.BroadcastEvent
import app.content.Venue2
import app.eventbus.EventBus
import eventbus.asObserver
import app.flower.Feature
import flower.toConnection
import fragments.listen
import navigation.SuspendingConsumer
import order.OrderContract.Intention
import order.OrderContract.Result
import order.OrderContract.Result.*
import order.OrderContract.State
import order.ui.OrderNavigation.*
import orders.Route2
import toast.ToastSharedEvent

internal class OrderFeatureBinder(
    private val feature: Feature<Intention, State, Result>,
    private val coordinator: SuspendingConsumer,
    private val broadcastEventBus: EventBus<BroadcastEvent>,
    private val fragmentManager: FragmentManager,
    private val requestKey: String,
    private val bundleKey: String
) : Binder {

    /**
     * Binds the navigation, toast and fragment-result connections, all scoped to this owner.
     */
    override fun LifecycleOwner.observe() {
        observeNavigationEffects(this)
        observeToastEffects(this)
        observeFragmentResults(this)
    }

    private fun observeToastEffects(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindTo(feature.sideEffects to broadcastEventBus.asObserver toConnection { toToast(it) })
    }

    /**
     * This has no else branch, so a new Result subtype fails to compile until it is listed here
     * and in toNavigationAction.
     */
    private fun toToast(sideEffect: Result) = when (sideEffect) {
        Result.OrderNumberCopiedResult -> ToastSharedEvent(text = "Номер заказа скопирован в буфер обмена", type = ToastSharedEvent.ToastType.SUCCESS)
        Result.VenueCopiedResult -> ToastSharedEvent("Адрес скопирован в буфер обмена", type = ToastSharedEvent.ToastType.SUCCESS)
        Result.CreatingTicketResult -> ToastSharedEvent(text = "Попробуйте снова через пару минут", subtext = "PDF версия билета формируется", type = ToastSharedEvent.ToastType.INFO)
        Result.Backed, is ShowTicketsResult, is ShowVenueResult, is ChooseMapAppResult,
        Result.Exit, is OpenedMapUrlResult, ShowedSupport, is TicketShownResult,
        is ShowEventResult -> null
    }

    private fun observeNavigationEffects(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindTo(feature.sideEffects to coordinator toConnection { it.toNavigationAction() })
    }

    /**
     * Clipboard and ticket-creation results only produce toasts, so they map to null here;
     * ChooseMapAppResult maps to null as well.
     */
    private fun Result.toNavigationAction() = when (this) {
        is ShowTicketsResult -> ShowedTickets(order)
        is TicketShownResult -> ShowTicket(ticketUrl)
        is ChooseMapAppResult -> null
        is OpenedMapUrlResult -> OpenedMapUrl(mapUrl)
        is ShowVenueResult -> ShowVenue(venue.toLiveEventItem())
        is ShowEventResult -> ShowedEvent(alias, eventId)
        CreatingTicketResult,
        OrderNumberCopiedResult,
        VenueCopiedResult -> null
        Backed -> NavigateBack
        Result.Exit -> OrderNavigation.Exit
        ShowedSupport -> OrderNavigation.Support
    }

    private fun Route2.RoutePoint.toLiveEventItem(): Venue2 {
        return LiveEventItem(this)
    }

    /**
     * Adapts a route point to Venue2 field by field. Coordinates "42" give id 42, while
     * "55.7,37.6" give 0.
     */
    private class LiveEventItem(
        routePoint: Route2.RoutePoint
    ) : Venue2 {
        // Non-numeric ids fall back to 0
        override val id: Int = routePoint.coordinates.toIntOrNull() ?: 0
        override val title: String = routePoint.title
        override val subtitle: String = routePoint.addressLine
        override val footer: String = routePoint.photoUrl
    }

    /**
     * Results posted under requestKey become UpdateOrder intentions. A missing or non-Order value
     * under bundleKey yields null instead.
     */
    private fun observeFragmentResults(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindTo(fragmentManager.listen(owner = lifecycleOwner, requestKey) to feature toConnection { bundle ->
            parseFragmentResult(bundle)
        })
    }

    // The typed getParcelable overload exists only from API 33 on
    private fun parseFragmentResult(result: Bundle) = (if (Build.VERSION.SDK_INT >= 33) {
        result.getParcelable(bundleKey, Order::class.java)
    } else result.getParcelable<Order>(bundleKey))?.let(Intention::UpdateOrder)
}
