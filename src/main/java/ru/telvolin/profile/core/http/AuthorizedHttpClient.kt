/*
 * Wraps another HTTP client, adding default headers and a bearer token to each request and
 * retrying once on an unauthorized response. On UnauthorizedException it locks this client, then
 * either reuses a token another caller already renewed or refreshes one.
 */
package ru.telvolin.profile.core.http

import ru.telvolin.profile.core.http.exception.UnauthorizedException
import ru.telvolin.profile.core.http.request.HttpRequest
import ru.telvolin.profile.data.AccessTokenSource
import ru.telvolin.profile.utils.ProfileLogger

@Suppress("TooGenericExceptionCaught")
internal class AuthorizedHttpClient(
    private val accessTokenSource: AccessTokenSource,
    httpClient: HttpClientImpl
) : HttpClient {

    private val httpClient: HttpClient = httpClient

    /**
     * lazy runs the shared provider once, on the first execute, and keeps that header map for the
     * life of this client.
     */
    private val defaultHeaders: Lazy<Map<String, String>> = lazy(DependencyProvider.instance)

    override fun execute(request: HttpRequest): HttpResponse {
        val token = accessTokenSource.getToken()
        val updatedRequest =
            request.buildUpon { defaultHeaders.value.forEach { (k, v) -> header(k, v) } }

        val originalHeader = updatedRequest.headers["Authorization"]
        // A header already starting with "Bearer" is kept. Otherwise a non-null token "abc"
        // becomes "Bearer abc", and with a null token the request goes out unchanged.
        val authorizedRequest = if (originalHeader?.startsWith("Bearer") != true && token != null) {
            updatedRequest.withBearerToken(token)
        } else {
            updatedRequest
        }

        return try {
            httpClient.execute(authorizedRequest)
        } catch (e: UnauthorizedException) {
            ProfileLogger.e(TAG, "error: (${e.code}, ${e.message})", e)
            synchronized(this) {
                // Another caller may have already obtained a new token; reuse it before refreshing
                val renewedToken = accessTokenSource.getToken()
                // If the source now holds a token different from the one that failed, another
                // thread has renewed it, so the call retries with it and skips a second refresh.
                if (token != renewedToken && renewedToken != null) {
                    httpClient.execute(authorizedRequest.withBearerToken(renewedToken))
                } else {
                    // A null refresh rethrows the original exception. The retry is not caught, so
                    // a second 401 propagates.
                    val newToken = accessTokenSource.refreshToken() ?: throw e
                    return httpClient.execute(authorizedRequest.withBearerToken(newToken))
                }
            }
        }
    }

    private fun HttpRequest.withBearerToken(token: String): HttpRequest =
        buildUpon { header("Authorization", "Bearer $token") }

    companion object {
        private const val TAG = "HttpAuthClientImpl"
    }
}
