/*
 * Assembles the token interactor from the access-token and inner-token repositories, passed by
 * position in that order. This provider has no @DataScope, so each call builds a new
 * TokenInteractorImpl.
 */
package ru.telvolin.cashback_sdk.di.networkmodules

import ru.telvolin.cashback_sdk.domain.interactors.token.TokenInteractor
import ru.telvolin.cashback_sdk.domain.interactors.token.TokenInteractorImpl
import ru.telvolin.cashback_sdk.domain.repositories.user.AccessTokenRepository
import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository

class TokenInteractorModule {

    fun provideTokenInteractor(
        accessTokenRepository: AccessTokenRepository,
        innerTokenRepository: InnerTokenRepository
    ): TokenInteractor {
        return TokenInteractorImpl(accessTokenRepository, innerTokenRepository)
    }
}
