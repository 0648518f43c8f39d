package ru.telvolin.cashback_sdk.domain.repositories.user

/**
 * Внутренний токен кэшбэка, полученный в обмен на токен доступа.
 */
interface InnerTokenRepository {
    /**
     * Токен для заголовка Authorization, или null, если его нет.
     */
    fun getInnerToken(): String?

    /**
     * Сохранённый токен как есть.
     */
    fun getRealInnerToken(): String?

    /**
     * null удаляет токен.
     */
    fun setInnerToken(innerToken: String?)
}
