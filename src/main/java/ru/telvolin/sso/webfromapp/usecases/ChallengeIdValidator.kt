/*
 * Checks a challenge id with a blocking GET to the endpoint followed by the id. Success means a
 * 2xx answer, and every exception comes back as a failed Result instead of being thrown.
 */
package ru.telvolin.sso.webfromapp.usecases

import okhttp3.Request
import ru.telvolin.sso.data.SSOHttpException
import ru.telvolin.sso.webfromapp.data.ChallengeApi
import ru.telvolin.sso.webfromapp.data.WebChallengeApi

/** Whether the server still holds the challenge that the web page opened. */
class ChallengeIdValidator(private val challengeApi: ChallengeApi) {
    fun execute(challengeId: String): Result<Unit> = runCatching {
        // For any other ChallengeApi the cast throws ClassCastException, which runCatching returns
        // as a failure.
        challengeApi as WebChallengeApi
        val request = Request.Builder().url("${challengeApi.endpoint}/$challengeId").get().build()
        // use closes the response; a status outside 200..299 fails with SSOHttpException carrying
        // that code.
        challengeApi.httpClient.newCall(request).execute().use { response ->
            if (response.code !in 200..299) throw SSOHttpException(response.code)
        }
    }
}
