package ru.telvolin.sso.data

/**
 * An HttpException with a fixed default message. The url and the answer's headers are optional.
 */
internal class IdTokenNotFoundException(
    message: String = "id token not found",
    url: String? = null,
    requestObject: String? = null
) : HttpException(message, url, requestObject)
