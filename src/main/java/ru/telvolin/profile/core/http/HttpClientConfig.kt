package ru.telvolin.profile.core.http

/**
 * Connection and read timeouts of HttpClientImpl, in milliseconds.
 */
internal class HttpClientConfig(val connectTimeoutMs: Int, val readTimeoutMs: Int) {
    val connectTimeout: Int get() = connectTimeoutMs
    val readTimeout: Int get() = readTimeoutMs
}
