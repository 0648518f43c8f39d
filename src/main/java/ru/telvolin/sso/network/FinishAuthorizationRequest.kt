package ru.telvolin.sso.network

/** One entry of the authorization log: the client, the login's state and the step. */
data class FinishAuthorizationRequest(
    val clientId: String,
    val state: String?,
    val event: String,
)
