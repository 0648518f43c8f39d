/*
 * Domain contract for fetching the user's balance summary as a BalanceState.
 */
package ru.telvolin.cashback_sdk.domain.interactors.balance

import ru.telvolin.cashback_sdk.domain.model.balance.BalanceState

interface BalanceInteractor {
    suspend fun receiveBalance(): BalanceState
}
