package ru.telvolin.profile.core.http.request

/**
 * HTTP methods that the SDK sends; value is the method name on the wire.
 */
enum class HttpMethod(val value: String) {
    GET("GET"),
    PATCH("PATCH")
}
