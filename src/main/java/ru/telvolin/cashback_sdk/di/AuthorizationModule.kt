/*
 * Builds an AuthorizationViewModel from a TokenInteractor, making a new instance on each call.
 */
package ru.telvolin.cashback_sdk.di

import ru.telvolin.cashback_sdk.domain.interactors.token.TokenInteractor
import app.viewmodels.AuthorizationViewModel

internal class AuthorizationModule {

    fun provideViewModel(
        tokenInteractor: TokenInteractor,
    ): AuthorizationViewModel {
        return AuthorizationViewModel(
            tokenInteractor = tokenInteractor,
        )
    }
}
