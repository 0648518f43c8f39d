/*
 * Drives account selection and sign-in by code. Each wish goes unchanged to SelectAccountActor,
 * which answers with a LiveData of effects, and newsPublisher turns each wish and effect pair into
 * a SelectAccountState for the screen. The feature keeps no state of its own, so its state is Unit
 * and the reducer does nothing. Sign-in authenticates the code, requires a customer user id, may
 * check order states, then reports the id with any deferred deeplink.
 */
package app.auth2

import auth.AuthService
import analytics.DebugLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.auth2.SelectAccountFeature.SelectAccountEffect
import app.auth2.SelectAccountFeature.SelectAccountState
import app.auth2.SelectAccountFeature.SelectAccountWish
import app.deeplink.AppLink2
import app.deeplink.DeeplinkDeferrer
import kotlin.coroutines.CoroutineContext
import mvi.BaseFeature
import orders.CheckOrderStatesInteractor

/**
 * Выбор аккаунта и авторизация по коду
 */

class SelectAccountFeature(
    deeplinkDeferrer: DeeplinkDeferrer,
        analyticsService: DebugLogger,
        authInteractor: AuthenticateInteractor,
        checkOrderStates: CheckOrderStatesInteractor,
        authService: AuthService,
        checkOrderStatesEnabled: Boolean
    ) :
    BaseFeature<SelectAccountWish, SelectAccountWish,
            SelectAccountEffect, Unit, SelectAccountState>(
        initialState = Unit,
        wishToAction = { it },
        actor = SelectAccountActor(deeplinkDeferrer, analyticsService, authInteractor, checkOrderStates, authService, checkOrderStatesEnabled),
        reducer = { _, _ -> },
        newsPublisher = { wish: SelectAccountWish, effect: SelectAccountEffect, _: Unit ->
            when {
                // AddAccount is matched on the wish before any effect is checked, so it always
                // maps to Authenticate even though its actor effect is NoEffect.
                wish is SelectAccountWish.AddAccount -> SelectAccountState.Authenticate
                effect is SelectAccountEffect.AccountsShown -> SelectAccountState.Accounts
                effect is SelectAccountEffect.NoAccountsFound -> SelectAccountState.Authenticate
                effect is SelectAccountEffect.Authenticated -> SelectAccountState.Authenticated(effect.customerUserId, effect.deeplink)
                // Any other pair, such as CloseAccounts with AccountsClosed, falls to the else
                // branch and yields null.
                effect is SelectAccountEffect.ErrorOccurred -> SelectAccountState.ErrorAuth
                else -> null
            }
        }
    ) {

    // Maps each wish to a LiveData holding its effect. Only Authenticate does asynchronous work;
    // the other wishes return a LiveData whose value is already set.
    class SelectAccountActor(
                private val deeplinkDeferrer: DeeplinkDeferrer,
                private val analyticsService: DebugLogger,
                    private val authInteractor: AuthenticateInteractor,
            private val checkOrderStates: CheckOrderStatesInteractor,
                    private val authService: AuthService,
            private val checkOrderStatesEnabled: Boolean
            ) : (CoroutineContext, SelectAccountWish, Unit) -> LiveData<out SelectAccountEffect> {

        override fun invoke(context: CoroutineContext, action: SelectAccountWish, state: Unit): LiveData<out SelectAccountEffect> {
        return when (action) {
            SelectAccountWish.ChooseAccount -> loadAccounts(authService)
            is SelectAccountWish.Authenticate -> auth(context, action)
            SelectAccountWish.CloseAccounts -> MutableLiveData(SelectAccountEffect.AccountsClosed)
            SelectAccountWish.AddAccount -> noEffectState()
            is SelectAccountWish.ProcessErrorAuth -> errorState(action.error)
        }
    }

    /**
     * Runs in the given coroutine context. Authentication and the user-id check share one Result,
     * so either a throw from authenticate or a null customerUserId afterwards (requireNotNull
     * fails) ends as a logged error and ErrorOccurred.
     */
    private fun auth(context: CoroutineContext, wish: SelectAccountWish.Authenticate) = liveData<SelectAccountEffect>(context) {
        val result = runCatching { authInteractor.authenticate(wish.code) }
            .mapCatching { requireNotNull(authService.customerUserId) }
        val exception = result.exceptionOrNull()
        if(exception != null) {
            analyticsService.logError(exception)
            emit(SelectAccountEffect.ErrorOccurred)
        } else {
            // This cannot throw, because the failure case was handled above.
            val id = result.getOrThrow()
            // When enabled, order states are checked before Authenticated is emitted, so observers
            // get the id only after that call returns.
            if(checkOrderStatesEnabled)
            checkOrderStates()
            // The deeplink from deeplinkDeferrer may be null, and it is carried with the id into
            // the Authenticated state.
            emit(SelectAccountEffect.Authenticated(id, deeplinkDeferrer.get()))
        }
    }

    /**
     * Synchronous: the effect is fixed at call time by hasAccounts. For example, no stored
     * accounts gives NoAccountsFound and therefore the Authenticate state.
     */
    private fun loadAccounts(authService: AuthService):LiveData<SelectAccountEffect> {
       return  MutableLiveData(
            if (authService.hasAccounts()) SelectAccountEffect.AccountsShown
            else SelectAccountEffect.NoAccountsFound
        )
    }

    /**
     * AddAccount needs no work, because its state comes from newsPublisher matching the wish
     * itself.
     */
    private fun noEffectState() = MutableLiveData<SelectAccountEffect>(SelectAccountEffect.NoEffect)

    /**
     * Logs the error when one is given, then reports ErrorOccurred, which newsPublisher maps to
     * ErrorAuth.
     */
    private fun errorState(error: Throwable?): LiveData<SelectAccountEffect> {
        error?.let { analyticsService.logError(it) }
        return MutableLiveData(SelectAccountEffect.ErrorOccurred)
        }
    }

    sealed interface SelectAccountWish {
        data object ChooseAccount : SelectAccountWish
        data object CloseAccounts : SelectAccountWish
        data class Authenticate(val code: String) : SelectAccountWish
        data class ProcessErrorAuth(val error: Throwable) : SelectAccountWish

        data object AddAccount : SelectAccountWish
    }

    // These values are published to the screen through newsPublisher, not kept as stored feature
    // state.
    sealed interface SelectAccountState {
        data object Accounts : SelectAccountState
        data class Authenticated(val customerUserId: String, val deeplink: AppLink2?) : SelectAccountState
        data object ErrorAuth : SelectAccountState
        data object Authenticate : SelectAccountState
    }

    sealed interface SelectAccountEffect {
        data object AccountsClosed : SelectAccountEffect
        data object AccountsShown : SelectAccountEffect
        data class Authenticated(val customerUserId: String, val deeplink: AppLink2?) : SelectAccountEffect
        data object ErrorOccurred : SelectAccountEffect
        data object NoAccountsFound : SelectAccountEffect
        data object NoEffect : SelectAccountEffect
    }
}
