/*
 * Connects PrepareCookiesViewModel to the authentication view and to outside listeners. When it is
 * built, feature events are sent two ways: as broadcast events to the given observer, and as
 * panel-state navigation events to the coordinator. Each render call also connects the view's
 * interactions back to the feature as actions. Every mapping function returns null for cases that
 * have no counterpart.
 */
package app.auth2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.auth2.AuthenticationUi.AuthenticationEvent
import app.auth2.AuthenticationUi.AuthenticationEvent.CancelEvent
import app.auth2.AuthenticationUi.AuthenticationEvent.CloseEvent
import app.auth2.AuthenticationUi.AuthenticationEvent.ErrorEvent
import app.auth2.AuthenticationUi.AuthenticationEvent.SuccessEvent
import app.auth2.PrepareCookiesViewModel.Action.CodeAction
import app.auth2.PrepareCookiesViewModel.Action.ErrorAction
import app.auth2.PrepareCookiesViewModel.Action.PrepareAction
import app.callback.BroadcastEvent
import mvi.MviBinder
import navigation.NavEvent
import navigation.SuspendingConsumer

class SelectAccountPresenter(
    lifecycleOwner: LifecycleOwner,
    private val feature: PrepareCookiesViewModel,
    coordinator: SuspendingConsumer,
    outSelectAccountEvents: Observer<BroadcastEvent>,
) : MviBinder<AuthenticationUi>(lifecycleOwner) {

    init {
        // Feature events are forwarded to the outgoing events and to navigation
        (feature.events to outSelectAccountEvents)
            .pairConnection(::mapEvent)
            .bindLiveDataPair()

        // The second route sends the same feature events to the coordinator, so the panel closes
        // after any final outcome.
        feature.events
            .connectLiveData(coordinator)
            .withLiveDataConnector(::mapToVisibility)
            .bindLiveDataConnection()
    }

    /**
     * A code event becomes an auth code input, NoEvent becomes the shared empty state, and an
     * error passes its throwable through. Any other event maps to null.
     */
    private fun mapEvent(event: PrepareCookiesViewModel.Event): BroadcastEvent? = when (event) {
        is PrepareCookiesViewModel.Event.CodeEvent -> AuthCodeInput(event.code)
        PrepareCookiesViewModel.Event.NoEvent -> EmptyState.instance
        is PrepareCookiesViewModel.Event.ErrorEvent -> AuthErrorEvent(event.error)
        else -> null
    }

    /**
     * All three final events, NoEvent, error and code, give the same PanelState.Closed, and any
     * other event gives null.
     */
    private fun mapToVisibility(event: PrepareCookiesViewModel.Event): NavEvent? = when {
        event == PrepareCookiesViewModel.Event.NoEvent -> PanelState.Closed
        event is PrepareCookiesViewModel.Event.ErrorEvent -> PanelState.Closed
        event is PrepareCookiesViewModel.Event.CodeEvent -> PanelState.Closed
        else -> null
    }

    /**
     * A successful sign-in passes its code on, and an error passes its throwable on.
     */
    private fun mapInteraction(interaction: AuthenticationEvent): PrepareCookiesViewModel.Action? =
        when (interaction) {
            is SuccessEvent -> CodeAction(interaction.code)
            // Cancelling sends PrepareAction, which runs preparation again instead of producing an
            // outcome.
            CancelEvent -> PrepareAction
            is ErrorEvent -> ErrorAction(interaction.error)
            // Closing produces no action for the feature.
            CloseEvent -> null
        }

    override fun render(view: AuthenticationUi) {
        view.connectFlowObserver(feature)
            .withObserverConnector(::mapInteraction)
            .observeConnection()
    }
}
