package ru.telvolin.sso.network.http

/** A request for HttpExecutor; only POST and PUT carry the body. */
open class HttpRequest(
    val method: String,
    val url: String,
    val headers: Map<String, String>,
    val body: String?,
)
