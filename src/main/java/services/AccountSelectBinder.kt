/*
 * init sets up three one-way connections, each tied to the owner's lifecycle through
 * bindConnection, plus an observer of side effects. State flows from the store to the view through
 * toViewState. View events become intentions through toIntention, which returns null for events
 * that produce none. Broadcasts reach the store only as a refreshing Load on sign-in or sign-out.
 * Navigation and the snackbar are launched in the owner's lifecycleScope, so they suspend without
 * blocking the observer.
 */
package services

import analytics.ProfileReporter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.auth2.AuthState
import app.callback.BroadcastEvent
import app.domain.event.Selection
import app.events2.AddByEventCodeEvent
import app.events2.ScreenEvent5
import flower.LifecycleBinder
import flower.MviViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import navigation.NavEvent
import navigation.SuspendingConsumer
import ru.dortavo.mtsliveapp.R
import services.EventItemList.EventItem
import services.ServicesFeature.Intention
import services.ServicesFeature.Result
import tracking.InAppEventsTracker

/**
 * Joins the services list (ServicesView) to its store (ServicesFeature): the store's state becomes
 * the list's rows, the list's reactions become intentions, the store's results open screens
 * (RouteEventHandler) or the snackbar, and a sign-in or sign-out reloads the list.
 */
internal class AccountSelectBinder(
    owner: LifecycleOwner,
    viewModel: MviViewModel<*, *, *, *>,
    private val ui: ServicesView,
    private val router: SuspendingConsumer,
    private val tracker: ProfileReporter,
    private val deepLinks: Observer<BroadcastEvent>,
    private val inAppEventsTracker: InAppEventsTracker,
    private val events: Flow<BroadcastEvent>,
) : LifecycleBinder(owner) {

    /**
     * Generic arguments are erased, so this cast checks only that the object is an MviViewModel;
     * the caller must pass the services store.
     */
    @Suppress("UNCHECKED_CAST")
    private val feature = viewModel as MviViewModel<Intention, ServicesFeature.Effect, ServicesFeature.State, Result>

    override fun init() {
        bindConnection((feature.state to ui).connect(::toViewState))
        bindConnection((ui.reactions.toLiveData() to feature).connect(::toIntention))
        // Only LoggedIn and LoggedOut reload, with refresh = true; every other broadcast maps to
        // null.
        bindConnection((events.toLiveData() to feature).connect { event ->
            if (event == AuthState.LoggedIn || event == AuthState.LoggedOut) Intention.Load(refresh = true) else null
        })
        feature.sideEffects observe Observer { result ->
            when (result) {
                is Result.CustomerEventResult -> navigate(EventsAction.CustomerEventAction(result.customerEvent))
                is Result.VenueResult -> navigate(EventsAction.VenueAction(result.venue))
                Result.Dismissed -> navigate(EventsAction.BackEvent)
                Result.Empty -> navigate(EventsAction.RetryEvent)
                // A failed load still shows what came back, under a snackbar that offers a retry.
                Result.Unhandled -> lifecycleOwner.lifecycleScope.launch { ui.send(ServicesView.Effect.ShowSnackbar) }
                Result.NoChange,
                Result.Handled -> Unit
            }
        }
    }

    /**
     * router.emit suspends, so it runs in the owner's lifecycleScope, which cancels a pending
     * navigation once the owner is destroyed.
     */
    private fun navigate(event: NavEvent) {
        lifecycleOwner.lifecycleScope.launch { router.emit(event) }
    }

    /**
     * Returns the intention a view event asks for, or null when the event is handled here
     * (sign-in, event code) or not acted on (support, help).
     */
    private fun toIntention(event: ServicesView.Event): Intention? = when (event) {
        is ServicesView.Event.CustomerEventSelected -> Intention.CustomerEventClick(event.customerEvent)
        is ServicesView.Event.VenueSelected -> Intention.VenueClick(event.venue)
        ServicesView.Event.Retry -> Intention.Retry
        ServicesView.Event.Cancel,
        ServicesView.Event.Close -> Intention.Dismiss
        // Refresh and the snackbar's action both reload with refresh = true, and that reload is
        // the retry the failed-load snackbar offers.
        ServicesView.Event.Refresh,
        ServicesView.Event.SnackbarAction -> Intention.Load(refresh = true)
        // Each resume reports the screen view, then loads with Load's default arguments.
        ServicesView.Event.Resume -> {
            tracker.onChanged(ScreenEvent5.ProfileServicesScreenEvent)
            Intention.Load()
        }
        // Sign-in runs through the account picker (SelectAccountBindings), which reads this
        // screen's events.
        ServicesView.Event.Authorize -> {
            // Sign-in sends no intention to the store; the list reloads later, when the LoggedIn
            // broadcast arrives through the events connection.
            deepLinks.onChanged(AuthState.Show)
            null
        }
        // The tap is reported, then EventsAction.TextEvent is opened directly, without going
        // through the store.
        ServicesView.Event.EventCode -> {
            tracker.onChanged(AddByEventCodeEvent.INSTANCE)
            navigate(EventsAction.TextEvent())
            null
        }
        ServicesView.Event.ContactSupport,
        ServicesView.Event.OpenHelp -> null
    }

    /**
     * Initial, Loading and Refreshed all map to the loading state, so during a refresh the view
     * shows loading until Content arrives.
     */
    private fun toViewState(state: ServicesFeature.State): ServicesView.State = when (state) {
        ServicesFeature.State.Initial,
        ServicesFeature.State.Loading,
        ServicesFeature.State.Refreshed -> ServicesView.State.Loading
        ServicesFeature.State.Unauthorized -> ServicesView.State.Anonymous
        is ServicesFeature.State.Content -> ServicesView.State.Content(rows(state.actualItems))
    }

    /** The title and the row of events and venues (the event-code card last), or the empty list's text and the card. */
    private fun rows(selections: List<Selection>): List<ListItem> {
        // An empty list gives exactly two items, the empty text and the event-code item, with no
        // section header.
        if (selections.isEmpty()) return listOf(TextItem(R.string.services_empty), EventCodeItem)
        val cards = selections.map { selection ->
            when (selection) {
                is Selection.CustomerEventSelection -> EventItem.CustomerEventItem(selection.customerEvent)
                is Selection.VenueSelection -> EventItem.VenueItem(selection.venue)
            }
        }
        // For example, two selections give two items: the section header, and one EventItemList
        // holding the two cards in selection order followed by a SeparatorItem.
        return listOf(SectionHeader(R.string.services_title), EventItemList(cards + EventItem.SeparatorItem))
    }
}
