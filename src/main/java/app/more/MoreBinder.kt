/*
 * Wires the more-screen feature to the app-wide broadcast bus and to navigation when a lifecycle
 * owner starts observing. Broadcast events flow into the feature as intentions. The feature's side
 * effects fan out three ways: auth requests go to the outgoing account-event collector,
 * navigation-worthy news becomes commands for the coordinator, and a logout is re-sent on the
 * broadcast bus. Each mapper returns null for inputs it does not handle.
 */
package app.more

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.auth2.AuthState
import platform.Binder2 as Binder
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.flower.Feature
import app.flower.toConnection
import app.more.MoreFeature.Intention
import app.more.MoreFeature.News
import app.more.MoreFeature.State
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import navigation.SuspendingConsumer

internal class MoreBinder(
    private val feature: Feature<Intention, State, News>,
    private val coordinator: SuspendingConsumer,
    private val broadcastEventBus: EventBus<BroadcastEvent>,
    private val outSelectAccountEvents: FlowCollector<BroadcastEvent>
) : Binder {

    override fun LifecycleOwner.observe() {
        bindEvents()
        setupNavigation()
    }

    private fun LifecycleOwner.bindEvents() {
        bind(
            (broadcastEventBus.events to feature)
                .toConnection { mapEventToIntent(it) }
        )

        // The side-effect stream is bound again in setupNavigation. Here only ShowAuth produces an
        // outgoing event.
        bind(
            (feature.sideEffects to outSelectAccountEvents)
                .toConnection { mapSideEffectToEvent(it) }
        )
    }

    private fun mapEventToIntent(event: BroadcastEvent): Intention? {
        // Only LoggedIn leads to re-authentication processing. Every other broadcast maps to null,
        // including the LoggedOut that this class itself sends, so that send does not come back as
        // an intention.
        return if (event == AuthState.LoggedIn) {
            Intention.ProcessAuthentication
        } else {
            null
        }
    }

    private fun mapSideEffectToEvent(sideEffect: News): BroadcastEvent? {
        return when (sideEffect) {
            News.ShowAuth -> AuthState.Show
            else -> null
        }
    }

    private fun LifecycleOwner.setupNavigation() {
        bind(
            (feature.sideEffects to coordinator)
                .toConnection { mapSideEffectToRoute(it) }
        )
    }

    /**
     * Declared on LifecycleOwner because the LoggedOut branch needs lifecycleScope. The when has
     * no else branch, so every News case is listed explicitly. Cases that only matter to the view
     * or the account collector map to null.
     */
    private fun LifecycleOwner.mapSideEffectToRoute(sideEffect: News): PremiumNavigationCommand? {
        return when (sideEffect) {
            News.AboutShown -> PremiumNavigationCommand.ShowAbout
            News.PossibilitiesShown -> PremiumNavigationCommand.ShowPossibilities
            News.HelpPageShown -> PremiumNavigationCommand.ShowHelpPage
            News.LoggedIn -> null
            News.LoggedOut -> {
                // Lets other screens know that the user has logged out
                lifecycleScope.launch {
                    // The send runs in the launched coroutine, so the mapper returns null without
                    // waiting for it. The coroutine is cancelled if the owner's lifecycle is
                    // destroyed first.
                    broadcastEventBus.send(AuthState.LoggedOut)
                }
                null
            }
            News.ShowAuth -> null
            News.ConfirmLogout -> null
            News.ProfileShown -> PremiumNavigationCommand.ShowProfile
            is News.OpenUrl -> PremiumNavigationCommand.OpenUrl(sideEffect.url)
            News.ForceExit -> PremiumNavigationCommand.ShowWelcome
            News.ShowWishlist -> PremiumNavigationCommand.ShowWishlist
            News.ShowServices -> PremiumNavigationCommand.ShowServices
            News.ShowProfileError -> null
        }
    }
}
