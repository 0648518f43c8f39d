/*
 * Maps the repository's raw balance into a BalanceState and substitutes defaults when the record
 * or its fields are missing.
 */
package ru.telvolin.cashback_sdk.domain.interactors.balance

import type.PremiumStatus
import ru.telvolin.cashback_sdk.domain.model.balance.BalanceState
import ru.telvolin.cashback_sdk.domain.repositories.balance.BalanceRepository

internal class BalanceInteractorImpl(private val repository: BalanceRepository) : BalanceInteractor {
    override suspend fun receiveBalance(): BalanceState {
        val balance = repository.getBalanceState()
        // A null repository result yields balance 0, isPremium false and hadCredit false.
        return BalanceState(
            balance?.cashbackValue?.toInt() ?: 0,
            balance?.premiumStatus == PremiumStatus.PREMIUM,
            balance?.isHadCredit ?: false
        )
    }
}
