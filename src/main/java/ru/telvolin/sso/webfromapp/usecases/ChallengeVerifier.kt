/*
 * Posts the token and device id as JSON to the challenge endpoint and turns the HTTP outcome into
 * a Result.
 */
package ru.telvolin.sso.webfromapp.usecases

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import ru.telvolin.sso.data.SSOHttpException
import ru.telvolin.sso.usecases.DeviceIdUseCase
import ru.telvolin.sso.webfromapp.data.ChallengeApi
import ru.telvolin.sso.webfromapp.data.WebChallengeApi

internal class ChallengeVerifier(
    private val challengeApi: ChallengeApi,
    private val deviceIdUseCase: DeviceIdUseCase,
) {

    // Ошибка, если challenge api ответил не 2xx (например, 401); ошибки запроса возвращаются как Result.failure.
    fun verifyChallenge(challengeId: String, token: String): Result<Boolean> {
        // The device id lookup and the cast below run outside the try, so an exception from either
        // one is thrown rather than returned as Result.failure.
        val deviceId = deviceIdUseCase.getDeviceId()
        // The cast lets the code below use endpoint and httpClient. Any other ChallengeApi
        // implementation throws ClassCastException here.
        challengeApi as WebChallengeApi
        // For example, endpoint E and challengeId abc give a POST to E/abc whose JSON body holds
        // token and device_id.
        val request = Request.Builder()
            .url("${challengeApi.endpoint}/$challengeId")
            .post(
                JSONObject().apply {
                    put("token", token)
                    put("device_id", deviceId)
                }.toString().toRequestBody(WebChallengeApi.jsonMediaType)
            )
            .build()

        return try {
            // use closes the response on every path, including the early return from inside the
            // lambda. Only the status code is checked and the body is never read, so any 2xx
            // yields success(true).
            challengeApi.httpClient.newCall(request).execute().use { response ->
                if (response.code !in 200..299) {
                    return Result.failure(SSOHttpException(response.code))
                }
            }
            Result.success(true)
        } catch (e: Exception) {
            // Catching Exception returns IO and call errors as Result.failure instead of throwing
            // them.
            Result.failure(e)
        }
    }
}
