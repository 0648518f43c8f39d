package ru.telvolin.sso.data

/**
 * An HTTP-level failure of the sign-in flow: the page that answered (referer) and the answer's
 * headers travel with it into the error events.
 */
open class HttpException(
    title: String,
    details: String? = null,
    extra: String? = null,
) : Exception(title) {
    val referer: String? = details
    val headers: String? = extra
}
