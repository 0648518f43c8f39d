package ru.telvolin.profile.exceptions

import androidx.annotation.Keep

/**
 * Исключение возникает при обработке ошибки связанных с ssl в вебвью
 *
 * @param code код ошибки
 * @param failingUrl ссылка на которой возникла ошибка
 */
@Keep
class WebViewSslException(
    message: String,
    code: Int? = null,
    failingUrl: String? = null,
    cause: Throwable? = null
): WebViewException(message, code, failingUrl, cause)
