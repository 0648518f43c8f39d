/*
 * Holds the HTTP client, challenge endpoint and JSON media type for calls to the web challenge
 * service.
 */
package ru.telvolin.sso.webfromapp.data

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import ru.telvolin.sso.account.ServiceLocator

internal class WebChallengeApi(val httpClient: OkHttpClient) : ChallengeApi {

    /**
     * Built once at construction from ServiceLocator.authHost, so a host changed later is not
     * picked up by this instance.
     */
    val endpoint = "https://" + ServiceLocator.authHost + "/oauth2/idt/web/challenge"

    companion object {
        val jsonMediaType: MediaType = "application/json".toMediaType()
    }
}
