/*
 * Runs a challenge check on a background executor and reports the outcome through the callback,
 * with no code exchange. start submits runAuth for each request and keeps its Future keyed by the
 * request's creation time; reset cancels every stored Future with interruption, and destroy
 * empties the map. runAuth asks ChallengeVerifier for a verdict, then maps a failure to
 * onAuthError and a success to onSuccess carrying the request token and fixed code and redirect
 * values.
 */
package ru.telvolin.sso.webfromapp.usecases

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import ru.telvolin.sso.data.IdTokenNotFoundException
import ru.telvolin.sso.data.ValidatorResult
import ru.telvolin.sso.network.AuthFormCallback
import ru.telvolin.sso.network.AuthRequest
import ru.telvolin.sso.usecases.LoginFlow2

/**
 * Заглушка [LoginFlow]: проверяет challenge и без обмена сразу возвращает [ValidatorResult.Success]
 * с токеном запроса и фейковым кодом.
 */
internal class ChallengeLoginFlow(
    private val executor: ExecutorService,
    private val selectAccountUseCase: ChallengeVerifier,
    private val challengeId: String,
) : LoginFlow2 {

    private val pendingTasks = ConcurrentHashMap<Long, Future<*>>()

    override fun start(request: AuthRequest, callback: AuthFormCallback) {
        // The task runs on an executor thread, so the callback is invoked off the caller's thread.
        // A second request with the same createdAt replaces the earlier map entry.
        pendingTasks[request.createdAt] = executor.submit { runAuth(request, callback) }
    }

    override fun reset() {
        for (key in pendingTasks.keys) {
            val future = pendingTasks[key]
            future?.cancel(true)
        }
    }

    override fun destroy() {
        pendingTasks.clear()
    }

    private fun runAuth(request: AuthRequest, callback: AuthFormCallback) {
        // If request.token is null, requireNotNull throws inside the executor task. The exception
        // is kept in the stored Future, and neither callback method runs.
        val result = selectAccountUseCase.verifyChallenge(
            challengeId = challengeId,
            token = requireNotNull(request.token),
        )

        // Every failure is reported as the same IdTokenNotFoundException message, whether it is a
        // network exception or a non-2xx status.
        if (result.isFailure) {
            callback.onAuthError(IdTokenNotFoundException("Challenge api returns 401"))
        } else {
            callback.onSuccess(
                ValidatorResult.Success(
                    token = requireNotNull(request.token),
                    code = "auth_code_stub",
                    redirectUrl = "https://login-stub.example/callback"
                )
            )
        }
    }
}
