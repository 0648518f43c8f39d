package ru.telvolin.sso.logger

/**
 * Only tag and message are required. Label, category and throwable default to null.
 */
public interface SDKLogger {

    /**
     * Отправка в лог событий
     */
    public fun d(tag: String, message: String, eventLabel: String? = null, eventCategory: SSOLogCategory? = null)

    /**
     * Отправка в лог ошибок
     */
    public fun e(tag: String, message: String, t: Throwable? = null, eventLabel: String? = null, eventCategory: SSOLogCategory? = null)
}
