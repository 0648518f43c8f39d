package ru.telvolin.cashback_sdk.domain.repositories.user

/**
 * Токен доступа к кэшбэку
 */
interface AccessTokenRepository {
    /**
     * Получить токен доступа
     *
     * @return токен доступа
     */
    suspend fun accessToken(innerToken: String): String?

    /**
     * Получить внутренний токен по токену доступа
     *
     * @return внутренний токен
     */
    suspend fun accessToInnerToken(accessToken: String): String?
}
