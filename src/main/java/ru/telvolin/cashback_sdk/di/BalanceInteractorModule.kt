/*
 * Builds the balance interactor by wrapping the given repository in BalanceInteractorImpl; each
 * call creates a new instance.
 */
package ru.telvolin.cashback_sdk.di

import ru.telvolin.cashback_sdk.domain.interactors.balance.BalanceInteractor
import ru.telvolin.cashback_sdk.domain.interactors.balance.BalanceInteractorImpl
import ru.telvolin.cashback_sdk.domain.repositories.balance.BalanceRepository

internal class BalanceInteractorModule {

    fun provideBalanceInteractor(balanceRepository: BalanceRepository): BalanceInteractor =
        BalanceInteractorImpl(balanceRepository)
}
