/*
 * Declares a synchronous id-token lookup that returns a Result; scopes default to empty and the
 * account to null.
 */
package ru.telvolin.sso.account

import androidx.annotation.Keep
import ru.telvolin.sso.data.SSOAccount

/**
 * Внутренний интерфейс для получения идентификационного токена
 */
@Keep
interface IdTokenRepository {
    fun getIdToken(
        clientId: String,
        redirectUri: String,
        scopes: List<String> = emptyList(),
        account: SSOAccount? = null): Result<String>
}
