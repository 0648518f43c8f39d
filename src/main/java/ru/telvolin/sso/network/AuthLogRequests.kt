/*
 * Sends an authorization log entry to the auth host as a POST and maps the HTTP outcome to a
 * marker object. createLogHandler and createLogTask wrap the same postAuthorizationLog call: the
 * handler hands each FinishAuthorizationRequest to sendLogAsync, which passes a deferred task and
 * the given executor to MiscUtils.executeWithRetry. The POST is built only when that task is
 * invoked. A 200 response gives DefaultMarker; any other code or a thrown exception gives
 * SharedMarker.
 */
package ru.telvolin.sso.network

import androidx.core.net.toUri
import java.util.concurrent.ExecutorService
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.utils.DefaultMarker
import ru.telvolin.sso.utils.MiscUtils
import ru.telvolin.sso.utils.SharedMarker
import ru.telvolin.sso.utils.UtilsMarker
import ru.telvolin.sso.network.http.HttpRequest

internal object AuthLogRequests {
    /**
     * Returns a lambda rather than running the request, so executeWithRetry can invoke it as many
     * times as it needs.
     */
    fun createLogTask(
        authLogger: AuthApiClient,
        details: FinishAuthorizationRequest,
    ): () -> UtilsMarker {
        return { postAuthorizationLog(authLogger, details) }
    }

    fun createLogHandler(
        authLogger: AuthApiClient,
        executor: ExecutorService,
    ): (FinishAuthorizationRequest) -> Unit {
        // Each invocation of the returned handler starts a separate send for that request.
        return { info -> sendLogAsync(executor, authLogger, info) }
    }

    fun sendLogAsync(
        executor: ExecutorService,
        authLogger: AuthApiClient,
        details: FinishAuthorizationRequest,
    ) {
        MiscUtils.executeWithRetry(executor, createLogTask(authLogger, details))
    }

    fun postAuthorizationLog(
        authLogger: AuthApiClient,
        details: FinishAuthorizationRequest,
    ): UtilsMarker {
        // The cast is needed to reach httpClient; it runs before the try block, so a
        // ClassCastException from another AuthApiClient type reaches the caller instead of
        // becoming SharedMarker.
        authLogger as AuthApiClientImpl

        val logMethod = "POST"
        // appendQueryParameter percent-encodes each value, so client_id, state and event travel as
        // separate query parameters.
        val logUrl = "https://${ServiceLocator.authHost}/amserver/rest/authorizationlog".toUri()
            .buildUpon()
            .appendQueryParameter("client_id", details.clientId)
            .appendQueryParameter("state", details.state)
            .appendQueryParameter("event", details.event)
            .build()
            .toString()
        // The body is whatever toString produces for the request object, sent unchanged.
        val logBody = details.toString()
        val logHeaders = MiscUtils.buildHeaders(details.clientId)

        val request = HttpRequest(
            method = logMethod,
            url = logUrl,
            headers = logHeaders,
            body = logBody,
        )

        return try {
            val response = authLogger.httpClient.execute(request)
            // Only exactly 200 counts as success; for example, 204 or 302 also yields
            // SharedMarker.
            if (response.responseCode == 200) DefaultMarker.INSTANCE else SharedMarker.INSTANCE
        } catch (e: Exception) {
            // The failure is logged only when ServiceLocator.logger is set; SharedMarker is
            // returned either way.
            ServiceLocator.logger?.log(
                SSOLog.Error(
                    message = e.localizedMessage ?: "",
                    category = SSOLogCategory.HTTP_CLIENT,
                    e = e,
                ),
            )
            SharedMarker.INSTANCE
        }
    }
}
