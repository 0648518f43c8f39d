package ru.telvolin.profile.core.http

/**
 * The body text, status code and status message of a finished request.
 */
internal class HttpResponse(val body: String, val code: Int, val message: String?)
