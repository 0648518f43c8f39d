/*
 * Exposes the HttpExecutor it is built with as the public httpClient property.
 */
package ru.telvolin.sso.network

import ru.telvolin.sso.network.http.HttpExecutor

internal class AuthApiClientImpl(val httpClient: HttpExecutor) : AuthApiClient
