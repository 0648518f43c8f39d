package ru.telvolin.profile.exceptions

import androidx.annotation.Keep

/**
 * Исключения возникающие при обработке вебвью
 *
 * @param code код ошибки
 * @param failingUrl ссылка на которой возникла ошибка
 */
@Keep
open class WebViewException(
    message: String,
    val code: Int? = null,
    val failingUrl: String? = null,
    cause: Throwable? = null
) : ProfileException(message, cause) {

    /**
     * The name is read at runtime, so WebViewSslException prints its own class name.
     */
    override fun toString(): String {
        return "${javaClass.simpleName}(code=$code, message=$message, failingUrl=$failingUrl)"
    }
}
