package ru.telvolin.sso.data.api

import okhttp3.OkHttpClient
import ru.telvolin.sso.data.SSOAccount

/**
 * Keeps the given client as a public property. A token passes when it is an identity token; the
 * server checks it again when the picker signs in with it.
 */
internal class ApiClientImpl(client: OkHttpClient) : ApiClient {
    val client = client

    override fun validate(token: String, deviceId: String): Result<Boolean> = runCatching { SSOAccount(token).isValid() }
}
