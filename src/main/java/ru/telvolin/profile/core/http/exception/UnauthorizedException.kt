package ru.telvolin.profile.core.http.exception

/**
 * An HTTP 401 answer; AuthorizedHttpClient refreshes the token and retries once.
 */
internal class UnauthorizedException(message: String, code: Int, body: String) : HttpException2(message, code, body)
