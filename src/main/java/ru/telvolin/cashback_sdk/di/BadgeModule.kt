/*
 * Builds a BadgeViewModel from a BalanceInteractor, making a new instance on each call.
 */
package ru.telvolin.cashback_sdk.di

import ru.telvolin.cashback_sdk.domain.interactors.balance.BalanceInteractor
import app.viewmodels.BadgeViewModel

internal class BadgeModule {

    fun provideViewModel(
        balanceInteractor: BalanceInteractor,
    ): BadgeViewModel {
        return BadgeViewModel(
            balanceInteractor = balanceInteractor,
        )
    }
}
