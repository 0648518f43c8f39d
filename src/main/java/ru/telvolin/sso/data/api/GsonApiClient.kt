/*
 * Implements SignsApi while holding an OkHttpClient and its own Gson instance, both public.
 */
package ru.telvolin.sso.data.api

import com.google.gson.Gson
import okhttp3.OkHttpClient

internal class GsonApiClient(client: OkHttpClient) : SignsApi {

    val client = client
    val gson = Gson()

}
