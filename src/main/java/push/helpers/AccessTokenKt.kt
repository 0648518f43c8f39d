/*
 * Turns the client's callback-based token request into a suspend call: it resumes with the token,
 * or with null after logging the error, and waits until one of the callbacks fires.
 */
package push.helpers

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.push2.PushSdkClient
import ru.telvolin.push.utils.Logging

/**
 * @return AccessToken. Null если произошла ошибка
 */
internal suspend fun PushSdkClient.getAccessToken(): String? {
    return suspendCoroutine {
        provideAccessToken(
            onSuccess = { accessToken -> it.resume(accessToken) },
            onError = { e ->
                Logging.e("Can't get accessToken from client. $e")
                it.resume(null)
            }
        )
    }
}
