package ru.telvolin.cashback_sdk.domain.interactors.balance

import ru.telvolin.cashback_sdk.domain.model.balance.BalanceState

/**
 * Always returns a state; missing balance data becomes zero and false.
 */
internal interface BalanceInteractor {
    suspend fun receiveBalance(): BalanceState
}
