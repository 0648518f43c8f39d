/*
 * Declares a Retrofit suspend call that posts an AppCallback body to a versioned app-callback
 * path, with the version defaulting to v1.
 */
package ru.telvolin.push.data.network.api

import app.push.callback.AppCallback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface CallbackApi {
    @POST("{version}/app-callback")
    suspend fun sendAppCallback(
        @Body appCallback: AppCallback,
        @Path("version") version: String = "v1"
    ): Response<Any>
}
