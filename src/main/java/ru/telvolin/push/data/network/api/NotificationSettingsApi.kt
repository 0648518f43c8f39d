/*
 * Declares Retrofit suspend calls that post a device's NotificationSettings to the versioned
 * notification-settings/android path and return the raw response.
 */
package ru.telvolin.push.data.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import ru.telvolin.push.data.network.settings.NotificationSettings

interface NotificationSettingsApi {

    @POST("{version}/notification-settings/android")
    suspend fun send(
        @Body notificationSettings: NotificationSettings,
        @Path("version") version: String = "v1"
    ): Response<Any>

    /**
     * This call posts to the same path as send, but its version has no default, so each caller
     * must pass one explicitly.
     */
    @POST("{version}/notification-settings/android")
    suspend fun sendLegacy(
        @Body notificationSettings: NotificationSettings,
        @Path("version") version: String
    ): Response<Any>
}
