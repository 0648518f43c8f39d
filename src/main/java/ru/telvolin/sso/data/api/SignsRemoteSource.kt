package ru.telvolin.sso.data.api

import ru.telvolin.sso.network.http.HttpExecutor

/** Downloads the signature whitelist. */
internal class SignsRemoteSource(val httpClient: HttpExecutor) : SignsApi
