/*
 * Implements AccountAuthorizer by ignoring every argument and returning a failed Result.
 */
package ru.telvolin.sso.webfromapp.usecases

import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.usecases.AccountAuthorizer

/**
 * Заглушка: всегда возвращает ошибку.
 */
internal class IdTokenUseCaseStub : AccountAuthorizer {
    override fun authorize(
        deviceId: String,
        clientId: String,
        redirectUri: String,
        additionalScopes: List<String>,
        account: SSOAccount?,
    ): Result<String> {
        // Callers never get a token string from this implementation, only this
        // IllegalStateException.
        return Result.failure(IllegalStateException("IdTokenUseCaseStub"))
    }
}
