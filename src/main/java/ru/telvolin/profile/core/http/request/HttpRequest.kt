package ru.telvolin.profile.core.http.request

/**
 * A request as RequestBuilder builds it.
 */
internal class HttpRequest(
    val method: HttpMethod,
    val url: String,
    val headers: Map<String, String>,
    val body: RequestBody?
) {
    /**
     * A copy of this request with the changes that [block] makes on a builder.
     */
    fun buildUpon(block: RequestBuilder.() -> Unit): HttpRequest = RequestBuilder(this).apply(block).build()
}
