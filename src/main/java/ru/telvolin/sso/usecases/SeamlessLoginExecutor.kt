/*
 * Runs seamless login requests one at a time on a lazily created single-thread pool and reports
 * each outcome to an AuthFormCallback on the main thread. start wraps performLogin in a FutureTask
 * keyed by the request's createdAt. performLogin fetches the redirect location. validateAndDeliver
 * then checks that key's future before validation and the callback run on the main thread. reset
 * cancels work through those futures, and destroy shuts the pool down and forgets them.
 */
package ru.telvolin.sso.usecases

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.TokenValidationError
import ru.telvolin.sso.data.ValidatorResult
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.network.AuthFormCallback
import ru.telvolin.sso.network.AuthRedirectClient
import ru.telvolin.sso.network.AuthRequest
import ru.telvolin.sso.network.NetworkClient
import ru.telvolin.sso.network.RedirectValidator
import ru.telvolin.sso.utils.MiscUtils.buildHeaders
import ru.telvolin.sso.utils.MiscUtils.runOnMainThread

internal class SeamlessLoginExecutor(
    private val urlSource: NetworkClient,
) : LoginFlow2 {

    /**
     * Entries are removed only by destroy, so a finished task's future stays here; a second
     * request with the same createdAt replaces the first entry.
     */
    private val futures = ConcurrentHashMap<Long, Future<*>>()
    private var executor: ExecutorService? = null

    override fun start(request: AuthRequest, callback: AuthFormCallback) {
        val requestTimestamp = request.createdAt
        (
            executor
            ?: Executors.newFixedThreadPool(1).also { executor = it }
        ).let { exec ->
            val task = FutureTask<Unit>(Callable { performLogin(this, request, callback) })
            // The future is stored before execute so the task can find its own entry when
            // validateAndDeliver runs.
            futures[requestTimestamp] = task
            exec.execute(task)
        }
    }

    private companion object {
        fun performLogin(
            loginExecutor: SeamlessLoginExecutor,
            request: AuthRequest,
            callback: AuthFormCallback,
        ) {
            // Any exception from the fetch or from validateAndDeliver is logged and passed to
            // onAuthError on the main thread.
            try {
                val redirectUrl = (loginExecutor.urlSource as AuthRedirectClient)
                    .fetchRedirectLocation(
                        url = request.buildUrl(),
                        headers = buildHeaders(request.clientId),
                    )
                loginExecutor.validateAndDeliver(request, redirectUrl, callback)
            } catch (e: Exception) {
                ServiceLocator.logger?.log(
                    SSOLog.Error("loginSeamLess error", SSOLogCategory.SEAMLESS, e),
                )
                runOnMainThread { notifyAuthError(callback, e) }
            }
        }

        fun notifyAuthError(callback: AuthFormCallback, e: Exception) {
            callback.onAuthError(e)
        }

        fun validateToken(
            request: AuthRequest,
            redirectUrl: String,
            callback: AuthFormCallback,
        ) {
            // A null result becomes a TokenValidationError carrying the request's msisdn, an Error
            // hands its own exception to onAuthError, and only Success reaches onSuccess.
            when (val result = RedirectValidator(request).validate(redirectUrl)) {
                null -> callback.onAuthError(TokenValidationError(request.msisdn))
                is ValidatorResult.Error -> callback.onAuthError(result.e)
                is ValidatorResult.Success -> callback.onSuccess(result)
            }
        }
    }

    private fun validateAndDeliver(
        request: AuthRequest,
        redirectUrl: String,
        callback: AuthFormCallback,
    ) {
        val requestTimestamp = request.createdAt
        // If destroy has cleared the map or the key is absent, nothing is delivered and the
        // callback is never called.
        if (futures.isNotEmpty() && futures[requestTimestamp] != null) {
            val future = futures[requestTimestamp]
            // Deliver the result only while the request has not been cancelled
            if (future == null || !future.isCancelled) {
                runOnMainThread { validateToken(request, redirectUrl, callback) }
            }
        }
    }

    override fun reset() {
        // cancel(true) interrupts a running task; cancelled entries stay in the map until destroy.
        futures.forEach { (_, future) -> future?.cancel(true) }
    }

    override fun destroy() {
        (
            executor
            ?: Executors.newFixedThreadPool(1).also { executor = it }
        ).apply {
            // Setting executor to null after shutdown makes the next start create a fresh pool.
            shutdown()
            futures.clear()
            executor = null
        }
    }
}
