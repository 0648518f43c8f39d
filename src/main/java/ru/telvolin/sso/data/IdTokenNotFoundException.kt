package ru.telvolin.sso.data

/**
 * An HttpException with a fixed default message. The description and error fields are optional.
 */
internal class IdTokenNotFoundException(
    message: String = "id token not found",
    errorDescription: String? = null,
    error: String? = null
) : HttpException(message, errorDescription, error)
