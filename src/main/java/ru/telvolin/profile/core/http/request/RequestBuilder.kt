package ru.telvolin.profile.core.http.request

import android.net.Uri

/**
 * Билдер сетевого запроса.
 */
class RequestBuilder(private val url: String?) {
    /**
     * Тип сетевого запроса.
     */
    var method = HttpMethod.GET

    /**
     * Заголовки сетевого запроса.
     */
    var headers = mutableMapOf("Content-Type" to "application/json")

    /**
     * Параметры сетевого запроса.
     */
    val queryParams = mutableMapOf<String, String>()

    /**
     * Тело сетевого запроса.
     */
    var body: RequestBody? = null

    internal constructor(request: HttpRequest) : this(request.url) {
        method = request.method
        // Headers are copied, so edits here leave the source request unchanged; queryParams start
        // empty and are appended to the existing url.
        headers = request.headers.toMutableMap()
        body = request.body
    }

    /**
     * Sets one header, replacing a value of the same name.
     */
    fun header(name: String, value: String) {
        headers[name] = value
    }

    internal fun build(): HttpRequest {
        // A null url is only detected here, at build time, not in the constructor.
        val url = this.url ?: throw IllegalStateException("You must set url before")
        val builder = Uri.parse(url).buildUpon()

        // Keys and values are encoded by Uri.Builder; the map keeps insertion order, so parameters
        // appear in the order they were added.
        queryParams.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }

        return HttpRequest(
            method = method,
            url = builder.build().toString(),
            headers = headers,
            body = body
        )
    }
}
