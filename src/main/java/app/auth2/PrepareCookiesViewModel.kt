/*
 * Runs session-cookie setup and error reporting as a feature that keeps no state. The identity
 * wishToAction passes each action straight to handleAction, which returns a one-value LiveData
 * effect, and toEvent then turns the action and effect into an event that events exposes. The
 * reducer ignores everything because the state is Unit, so every outcome travels as an effect or
 * an event.
 */
package app.auth2

import analytics.DebugLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import mvi.BaseFeature

class PrepareCookiesViewModel(
    analyticsService: DebugLogger,
    prepareCookiesInteractor: SessionCookieInitializer,
) : BaseFeature<PrepareCookiesViewModel.Action,
        PrepareCookiesViewModel.Action,
        PrepareCookiesViewModel.Effect,
        Unit,
        PrepareCookiesViewModel.Event>(
    initialState = Unit,
    wishToAction = { it },
    newsPublisher = { action, effect, state -> toEvent(action, effect, state) },
    reducer = { _, _ -> },
    actor = { _, action, _ -> handleAction(prepareCookiesInteractor, analyticsService, action) },

    ) {
    /** The events that toEvent publishes. */
    val events: LiveData<Event> get() = news

    companion object {
        /**
         * Picks exactly one effect per action, and each effect is wrapped in a new
         * MutableLiveData. The when needs no else branch because Action is sealed, so adding an
         * action subtype forces a new branch here.
         */
        private fun handleAction(
            prepareCookiesInteractor: SessionCookieInitializer,
            analyticsService: DebugLogger,
            action: Action,
        ): LiveData<Effect> = when (action) {
            is Action.PrepareAction -> prepareCookies(prepareCookiesInteractor)
            is Action.CodeAction -> MutableLiveData(Effect.CodeShown(action.code))
            is Action.ErrorAction -> handleError(analyticsService, action.error)
        }

        /**
         * applyCookies runs before the LiveData is built, so Prepared is emitted only after it
         * returns; if it throws, the exception leaves this method and no effect is built.
         */
        private fun prepareCookies(prepareCookiesInteractor: SessionCookieInitializer): LiveData<Effect> {
            prepareCookiesInteractor.applyCookies()
            return MutableLiveData(Effect.Prepared)
        }

        private fun handleError(analyticsService: DebugLogger, error: Exception): LiveData<Effect> {
            analyticsService.logError(error)
            return resetState()
        }

        private fun resetState(): LiveData<Effect> {
            return MutableLiveData(Effect.Reset)
        }

        /**
         * Checks the action first, so an ErrorAction yields ErrorEvent even though its effect is
         * Reset. Prepared gives NoEvent rather than null, and any other combination gives null.
         * Prepared is matched by equality because it is an object.
         */
        private fun toEvent(action: Action, effect: Effect, @Suppress("UNUSED_PARAMETER") state: Unit): Event? = when {
            action is Action.ErrorAction -> Event.ErrorEvent(action.error)
            effect == Effect.Prepared -> Event.NoEvent
            effect is Effect.CodeShown -> Event.CodeEvent(effect.code)
            else -> null
        }
    }

    sealed interface Action {
        object PrepareAction : Action
        class ErrorAction(val error: Exception) : Action
        class CodeAction(val code: String) : Action
    }

    // Effect and Event are plain interfaces rather than sealed ones, so toEvent needs its else
    // branch.
    interface Effect {
        object Prepared : Effect
        object Reset : Effect
        class CodeShown(val code: String) : Effect
    }

    interface Event {
        class ErrorEvent(val error: Exception) : Event
        class CodeEvent(val code: String) : Event
        object NoEvent : Event
    }
}
