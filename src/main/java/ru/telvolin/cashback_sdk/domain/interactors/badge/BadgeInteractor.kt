/*
 * Keeps one shared cashback badge status and publishes it through LiveData. receiveBadgeState
 * looks up an inner token. With a token it loads the balance and publishes the status. Without one
 * it registers a LogoutHandler string callback, which exchanges an access token for an inner token
 * and then does the same. The balance and the error flags live in this object's fields, so
 * receiveBalance must run before setBadgeState for the published status to reflect the latest
 * fetch.
 */
package ru.telvolin.cashback_sdk.domain.interactors.badge

import androidx.lifecycle.MutableLiveData
import app.state2.Status2 as Status
import app.cashback.core.DataComponentHolder
import app.cashback.core.LogoutHandler
import app.cashback.core.WebEventBus
import app.analytics3.CashbackEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging3.Logger
import ru.telvolin.cashback_sdk.domain.model.graphqlerrors.GraphQlException
import ru.telvolin.cashback_sdk.domain.model.graphqlerrors.HiddenError
import ru.telvolin.cashback_sdk.domain.repositories.balance.BalanceRepository
import ru.telvolin.cashback_sdk.domain.repositories.user.AccessTokenRepository
import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository
import app.viewmodels.BadgeViewModel

object BadgeInteractor {

    /**
     * Сведения о баланс пользователя.
     */
    private var balance: String = "0"

    /**
     * Является ли пользователь премиум клиентом.
     */
    private var isPremium = false

    /**
     * Состояние виджета баланса.
     */
    private val privateBadgeState = MutableLiveData<Status>()
    /**
     * This is the same LiveData instance as privateBadgeState, so observers receive every value
     * that setBadgeState assigns.
     */
    val badgeState: MutableLiveData<Status> = privateBadgeState

    private var balanceRepository: BalanceRepository? = null

    internal var innerTokenRepository: InnerTokenRepository? = null

    internal var accessTokenRepository: AccessTokenRepository? = null

    /**
     * If either this flag or isPremiumError is true, setBadgeState publishes Inactive.
     */
    internal var isBalanceError = false

    internal var isPremiumError = false

    internal suspend fun receiveBadgeStateForAuthorized() {
        receiveBalance()
        setBadgeState()
    }

    internal suspend fun receiveBadgeStateForUnauthorized() {
        accessTokenRepository = DataComponentHolder.getAccessTokenRepository()
        // The callback is stored before logoutCallback is invoked below. A null inner token, or a
        // missing repository, sets both error flags, so the badge goes Inactive.
        LogoutHandler.stringCallback = { accessToken ->
            CoroutineScope(Dispatchers.Main).launch {
                val innerToken = accessTokenRepository?.accessToInnerToken(accessToken = accessToken)
                if (innerToken == null) {
                    isBalanceError = true
                    isPremiumError = true
                    setBadgeState()
                } else {
                    receiveBalance()
                    setBadgeState()
                }
            }
        }

        LogoutHandler.logoutCallback.invoke()
    }

    internal suspend fun receiveBalance() {
        try {
            balanceRepository = DataComponentHolder.getBalanceRepository()

            val balanceState =
                balanceRepository?.getBalanceState()

            // If the repository, the state or cashbackValue is null, the balance falls back to
            // "0".
            balance = balanceState?.cashbackValue?.toInt()?.toString() ?: "0"
            isBalanceError = false
        } catch (e: Throwable) {
            e.message?.let(Logger::log)
            // An error code exists only when the throwable is a GraphQlException whose error is a
            // HiddenError; every other failure yields null.
            val errorCode = (e as? GraphQlException)?.error?.let {
                it as? HiddenError
            }?.code
            // The branches are checked in order. Suppose a non-null code is neither UNAUTHORIZED
            // nor in BadgeViewModel.errorCodes. Then no branch matches, and balance and
            // isBalanceError keep their previous values.
            when {
                /**
                 * Ответ с кодом UNAUTHORIZED.
                 */
                errorCode == "UNAUTHORIZED" -> {
                    WebEventBus.sendEvent(CashbackEvent.BalanceErrorOccurred(errorCode))
                    balance = "0"
                    isBalanceError = true
                }
                /**
                 * Ошибка определённого списка: виджет отображается как обычно.
                 */
                errorCode in BadgeViewModel.errorCodes -> {
                    WebEventBus.sendEvent(CashbackEvent.BalanceErrorOccurred(errorCode))
                    balance = "0"
                    isBalanceError = false
                }
                /**
                 * Ошибка без кода.
                 */
                errorCode == null -> {
                    WebEventBus.sendEvent(CashbackEvent.BalanceErrorOccurred(e.message))
                    balance = "0"
                    isBalanceError = true
                }
            }
        }
    }

    internal fun setBadgeState() {
        // Active needs both flags false. For example, a listed error code leaves balance "0" with
        // isBalanceError false, so the badge shows Active with a zero balance.
        privateBadgeState.value = when {
            !isBalanceError && !isPremiumError -> {
                Status.Active(
                    balance = balance,
                    isPremium = isPremium
                )
            }
            else -> Status.Inactive
        }
    }

    /**
     * Получить состояние баджа.
     */
    fun receiveBadgeState() {
        // Setting LiveData.value must happen on the main thread, so the launch uses
        // Dispatchers.Main. A new scope is created on every call.
        CoroutineScope(Dispatchers.Main).launch {
            innerTokenRepository = DataComponentHolder.getInnerTokenRepository()
            val innerToken = innerTokenRepository?.getInnerToken()
            // A null inner token is treated as an unauthorized user.
            when (innerToken) {
                null -> receiveBadgeStateForUnauthorized()
                else -> receiveBadgeStateForAuthorized()
            }
        }
    }
}
