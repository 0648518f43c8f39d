/*
 * Success callback for a token refresh: it stores the token locally and resumes the waiting
 * coroutine with that store call's Boolean result.
 */
package ru.telvolin.push.data.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FcmTokenCallback(
    private val continuation: Continuation<Boolean>,
    private val impl: CommandProcessorImpl,
) : (String) -> Unit {
    override fun invoke(fcmToken: String) {
        continuation.resume(impl.tokensInteractor.updateFcmTokenLocal(fcmToken, impl.pushSdkClient.appName))
    }
}
