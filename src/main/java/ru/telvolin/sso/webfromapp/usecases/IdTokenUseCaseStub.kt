package ru.telvolin.sso.webfromapp.usecases

import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.usecases.IdTokenUseCase

/**
 * Заглушка: всегда возвращает ошибку.
 */
internal class IdTokenUseCaseStub : IdTokenUseCase {
    override fun getOidcToken(
        deviceId: String,
        clientId: String,
        redirectUri: String,
        additionalScopes: List<String>,
        account: SSOAccount?,
    ): Result<IdTokenUseCaseResult> {
        // Every call fails whatever the arguments, so callers always take their error path.
        return Result.failure(IllegalStateException("IdTokenUseCaseStub"))
    }
}
