/*
 * Turns authorization changes and balance loads into what a cashback badge shows: a balance pair
 * plus spinner, unauthorized and badge visibility, all as LiveData. onAuthorizationChanged either
 * marks the user unauthorized at once, or resets the state and launches a coroutine that asks
 * BalanceInteractor for the balance. Success or failure sets the private flags isUnauthorized and
 * hasBalance, and updateBadgeState then derives all three visibility values from them. Errors are
 * sorted by their GraphQL hidden error code. Every update goes through postValue.
 */
package app.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics3.CashbackEvent
import app.cashback.core.WebEventBus
import app.logging3.Logger
import kotlinx.coroutines.launch
import ru.telvolin.cashback_sdk.domain.interactors.balance.BalanceInteractor
import ru.telvolin.cashback_sdk.domain.model.graphqlerrors.GraphQlException
import ru.telvolin.cashback_sdk.domain.model.graphqlerrors.HiddenError

class BadgeViewModel(
    private val balanceInteractor: BalanceInteractor,
) : ViewModel() {
    companion object {

        // Account errors after which the badge is still shown, with a zero balance
        val errorCodes = arrayOf(
            "REG_ACCOUNT_IS_NOT_VALID",
            "REG_ACCOUNT_IS_BLOCKED",
            "REG_UNKNOWN_ERROR",
            "ACCOUNT_IS_NOT_VALID",
            "ACCOUNT_IS_BLOCKED",
            "ACCOUNT_IS_FROZEN",
            "ACCOUNT_IN_CAMPANY",
            "ACCOUNT_IS_CLOSED"
        )
    }

    /**
     * First is the sum, second the premium flag. updateBalance only keeps the premium flag true
     * while the sum is zero or below.
     */
    private val balanceData = MutableLiveData<Pair<Int, Boolean>>()
    val balance: MutableLiveData<Pair<Int, Boolean>> = balanceData

    private val spinnerVisible = MutableLiveData<Boolean>()
    val spinnerVisibleData: MutableLiveData<Boolean> = spinnerVisible

    private val unauthorizedVisible = MutableLiveData<Boolean>()
    val unauthorizedVisibleData: MutableLiveData<Boolean> = unauthorizedVisible

    private val badgeVisible = MutableLiveData<Boolean>()
    val badgeVisibleData: MutableLiveData<Boolean> = badgeVisible

    /**
     * Shared state read by updateBadgeState. Each path that changes these flags reposts
     * visibility, except receiveBalance when isWithAnimation is false.
     */
    private var isUnauthorized = false
    private var hasBalance = false

    // Null arguments fall back to the last posted pair; the premium flag only counts when the balance is not positive
    private fun updateBalance(balanceValue: Int? = null, isPremiumInsteadOfBalanceValue: Boolean? = null) {
        // If the previous pair was (150, false), a call with only the premium flag set to true
        // keeps the sum at 150, and because 150 > 0 the premium flag is forced to false.
        val sum = balanceValue ?: this.balance.value?.first ?: 0
        val isPremium = if (sum > 0) {
            false
        } else {
            isPremiumInsteadOfBalanceValue ?: this.balance.value?.second ?: false
        }
        this.balanceData.postValue(Pair(sum, isPremium))
    }

    private fun setBadgeVisible(visible: Boolean) {
        this.badgeVisible.postValue(visible)
    }

    private fun setUnauthorizedVisible(visible: Boolean) {
        this.unauthorizedVisible.postValue(visible)
    }

    private fun setSpinnerVisible(visible: Boolean) {
        this.spinnerVisible.postValue(visible)
    }

    /**
     * Each flag combination makes exactly one view visible: neither flag set shows the spinner,
     * isUnauthorized shows the unauthorized view, and hasBalance alone shows the badge.
     */
    private fun updateBadgeState() {
        setSpinnerVisible(!hasBalance && !isUnauthorized)
        setUnauthorizedVisible(isUnauthorized)
        setBadgeVisible(hasBalance && !isUnauthorized)
    }

    private fun markUnauthorized() {
        isUnauthorized = true
        hasBalance = false
        updateBadgeState()
    }

    private fun handleError(throwable: Throwable) {
        // A throwable that is not a GraphQlException, or one without a HiddenError, gives a null
        // code and takes the null branch below.
        val error = throwable as? GraphQlException
        val hidden = error?.error as? HiddenError
        val errorCode = hidden?.code

        // The code is logged if there is one, otherwise the message; if both are null, nothing is
        // logged.
        when {
            errorCode != null -> Logger.log(errorCode)
            throwable.message != null -> Logger.log(throwable.message!!)
        }

        // UNAUTHORIZED and code-less errors lead to the unauthorized view; listed account codes
        // show the badge with a zero, non-premium balance; any other code shows the badge as
        // premium.
        when (errorCode) {
            "UNAUTHORIZED" -> {
                WebEventBus.post(CashbackEvent.BalanceErrorOccurred(errorCode))
                isUnauthorized = true
                hasBalance = false
            }
            in errorCodes -> {
                WebEventBus.post(CashbackEvent.BalanceErrorOccurred(errorCode))
                updateBalance(0, false)
                isUnauthorized = false
                hasBalance = true
            }
            null -> {
                WebEventBus.post(CashbackEvent.BalanceErrorOccurred(throwable.message))
                isUnauthorized = true
                hasBalance = false
            }
            else -> {
                WebEventBus.post(CashbackEvent.BalanceErrorOccurred(throwable.message))
                // The previous sum is kept, so the premium flag only takes effect if that sum is
                // zero or below.
                updateBalance(isPremiumInsteadOfBalanceValue = true)
                isUnauthorized = false
                hasBalance = true
            }
        }

        updateBadgeState()
    }

    /**
     * Changes only the balance pair, not the flags or the visibility; a balance of zero or below
     * keeps the previous premium flag.
     */
    fun setBalance(balance: Int) {
        updateBalance(balance)
    }

    private suspend fun receiveBalance(isWithAnimation: Boolean = true) {
        try {
            val balanceState = balanceInteractor.receiveBalance()
            // Balance 0 with hadCredit false gives premium true; balance 0 with hadCredit true
            // gives false; a positive balance always gives false.
            val isPremium = balanceState.balance <= 0 && !balanceState.hadCredit
            updateBalance(balanceState.balance, isPremium)
            hasBalance = true
            isUnauthorized = false

            if (isWithAnimation) {
                updateBadgeState()
            }
        } catch (throwable: Throwable) {
            handleError(throwable)
        }
    }

    private fun resetState() {
        hasBalance = false
        isUnauthorized = false
        updateBadgeState()
    }

    private fun receiveBadgeForAuthorized() {
        // Both flags are cleared first so the spinner shows while the load runs.
        resetState()
        // Each call starts its own load without cancelling earlier ones, so the load that finishes
        // last sets the final state.
        viewModelScope.launch {
            receiveBalance()
        }
    }

    private fun onUnauthorized() {
        markUnauthorized()
    }

    fun onAuthorizationChanged(isAuthorized: Boolean) {
        if (isAuthorized) receiveBadgeForAuthorized() else onUnauthorized()
    }

    /**
     * Removes only this owner's observers; the values already posted stay in place.
     */
    fun detach(lifecycleOwner: LifecycleOwner) {
        balance.removeObservers(lifecycleOwner)
        spinnerVisibleData.removeObservers(lifecycleOwner)
        unauthorizedVisibleData.removeObservers(lifecycleOwner)
        badgeVisibleData.removeObservers(lifecycleOwner)
    }

    /**
     * Both flags start false, so the first state posted is the spinner.
     */
    init {
        updateBadgeState()
    }
}
