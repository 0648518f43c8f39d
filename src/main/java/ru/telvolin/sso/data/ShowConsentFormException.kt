package ru.telvolin.sso.data

/**
 * Показать форму согласия
 */
class ShowConsentFormException(details: String? = null, extra: String? = null) : HttpException(
    title = "Show consent",
    details = details,
    extra = extra
)
