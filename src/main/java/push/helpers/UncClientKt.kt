/*
 * Turns the client's callback-based providers for the access token, the id token and the roaming
 * status into suspend calls. Each call resumes once, with the value or with a fallback when the
 * client reports an error.
 */
package push.helpers

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import pushutil.isRoaming
import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.unc.UncClient

/**
 * @return AccessToken. Null если произошла ошибка
 */
suspend fun UncClient.getAccessToken(): String? {
    // Errors go to PushSdk.err and become null. The caller waits until one of the callbacks fires.
    return suspendCoroutine {
        provideAccessToken(
            onSuccess = { accessToken -> it.resume(accessToken) },
            onError = { e ->
                PushSdk.err("UncClient can't get accessToken from client. $e")
                it.resume(null)
            }
        )
    }
}

/**
 * @return IdToken. Null если произошла ошибка
 */
suspend fun UncClient.getIdToken(): String? {
    return suspendCoroutine {
        provideIdToken(
            onSuccess = { idToken -> it.resume(idToken) },
            onError = { e ->
                PushSdk.err("UncClient can't get idToken from client. $e")
                it.resume(null)
            }
        )
    }
}

/**
 * @return roaming status from the client; if the client fails, roaming status from TelephonyManager
 */
internal suspend fun UncClient.getRoamingStatus(): Boolean {
    // The error itself is dropped, and the result comes from context.isRoaming() instead.
    return suspendCoroutine {
        provideRoamingStatus(
            onSuccess = { roamingStatus -> it.resume(roamingStatus) },
            onError = { _ ->
                PushSdk.err("Can't get roaming status from client. Using from TelephonyManager.")
                it.resume(context.isRoaming())
            }
        )
    }
}
