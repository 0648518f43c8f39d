/*
 * Connects the order feature to the screen through the lifecycle owner. Each feature side effect
 * is passed to two mappers: one turns it into a navigation event for the coordinator, the other
 * into a toast on the broadcast bus. No Result maps to both, and ChooseMappApp maps to neither.
 * Fragment results arriving under requestKey are parsed into UpdateOrder intentions for the
 * feature.
 */
package order.ui

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import binder.Binder
import app.callback.BroadcastEvent
import app.content.Venue2
import app.eventbus.EventBus
import app.eventbus.asObserver
import app.flower.Feature
import app.flower.toConnection
import fragments.fragmentResultFlow as listen
import navigation.SuspendingConsumer
import order.ui.OrderFeature.Intention
import order.ui.OrderFeature.Result
import order.ui.OrderFeature.Result.OrderNumberCopied as OrderNumberCopiedResult
import order.ui.OrderFeature.Result.VenueCopied as VenueCopiedResult
import order.ui.OrderFeature.Result.CreatingTicket as CreatingTicketResult
import order.ui.OrderFeature.Result.Backed
import order.ui.OrderFeature.Result.ShowTickets as ShowTicketsResult
import order.ui.OrderFeature.Result.ShowVenue as ShowVenueResult
import order.ui.OrderFeature.Result.ChooseMappApp as ChooseMapAppResult
import order.ui.OrderFeature.Result.OpenedMapUrl as OpenedMapUrlResult
import order.ui.OrderFeature.Result.ShowedSupport
import order.ui.OrderFeature.Result.TicketShown as TicketShownResult
import order.ui.OrderFeature.Result.ShowEvent as ShowEventResult
import order.ui.OrderFeature.State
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

    override fun LifecycleOwner.observe() {
        observeNavigationEffects(this)
        observeToastEffects(this)
        observeFragmentResults(this)
    }

    private fun observeToastEffects(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindTo(feature.sideEffects to broadcastEventBus.asObserver() toConnection { toToast(it) })
    }

    /**
     * The when has no else branch, so it has to name every Result case. A new Result case must be
     * added here and in toNavigationAction, or the build fails. Only the two copy results and
     * CreatingTicket produce a toast.
     */
    private fun toToast(sideEffect: Result) = when (sideEffect) {
        OrderNumberCopiedResult -> ToastSharedEvent(message = "Номер заказа скопирован в буфер обмена", toastType = ToastSharedEvent.ToastType.SUCCESS)
        VenueCopiedResult -> ToastSharedEvent("Адрес скопирован в буфер обмена", toastType = ToastSharedEvent.ToastType.SUCCESS)
        CreatingTicketResult -> ToastSharedEvent(message = "Попробуйте снова через пару минут", title = "PDF версия билета формируется", toastType = ToastSharedEvent.ToastType.INFO)
        Result.Backed, is ShowTicketsResult, is ShowVenueResult, is ChooseMapAppResult,
        Result.Exit, is OpenedMapUrlResult, ShowedSupport, is TicketShownResult,
        is ShowEventResult -> null
    }

    private fun observeNavigationEffects(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindTo(feature.sideEffects to coordinator toConnection { it.toNavigationAction() })
    }

    /**
     * Only ChooseMappApp and the three toast-only results give null here. ShowVenue converts its
     * route point to a Venue2 via LiveEventItem.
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
     * Reads each getter once at construction, so later changes to the route point are not
     * reflected. id is parsed from coordinates, which for a LiveEvent holds liveId; for example,
     * "42" gives 42.
     */
    private class LiveEventItem(
        routePoint: Route2.RoutePoint
    ) : Venue2 {
        // Non-numeric ids fall back to 0
        override val id: Int = routePoint.coordinates.toIntOrNull() ?: 0
        /**
         * For a LiveEvent, addressLine returns the value kept in its imageUrl field, which came
         * from the source point's addressLine.
         */
        override val title: String = routePoint.title
        override val address: String = routePoint.addressLine
        override val imageUrl: String = routePoint.photoUrl
    }

    /**
     * Each Bundle posted to the FragmentManager under requestKey is passed through
     * parseFragmentResult before it reaches the feature.
     */
    private fun observeFragmentResults(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindTo(fragmentManager.listen(owner = lifecycleOwner, requestKey) to feature toConnection { bundle ->
            parseFragmentResult(bundle)
        })
    }

    // The typed getParcelable overload exists only from API 33 on
    private fun parseFragmentResult(result: Bundle) = (if (Build.VERSION.SDK_INT >= 33) {
        // Gives null when the bundle has no Order under bundleKey. Otherwise the Order is wrapped
        // in Intention.UpdateOrder.
        result.getParcelable(bundleKey, Order::class.java)
    } else result.getParcelable<Order>(bundleKey))?.let(Intention::UpdateOrder)
}
