package ru.telvolin.profile.core.http.exception

internal open class HttpException2 internal constructor(message: String, val code: Int, val body: String): Exception(message) {
    /** The body of the error answer. */
    val errorBody: String get() = body

    /**
     * Renders as "[404, Not found] (body)"; final, so subclasses keep this format.
     */
    final override fun toString() = "[$code, $message] ($body)"
}
