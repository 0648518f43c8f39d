package ru.telvolin.sso.data.api

import com.google.gson.Gson
import ea.z_2

internal class GsonApiClient(client: z_2) : SignsApi {

    val client = client
    /**
     * One Gson instance is created per client object and reused.
     */
    val gson = Gson()

}
