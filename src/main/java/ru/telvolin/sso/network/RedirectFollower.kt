/*
 * Follows a chain of 302 redirects by hand, one GET per hop, until a Location satisfies the accept
 * predicate. Each hop recurses with remainingRedirects lowered by one. With 3, at most three GETs
 * run before the fourth call throws. Caller headers go only on the first request. 401 becomes
 * UnauthorizedException; any other non-302 code, including 301 and 303, becomes
 * IdTokenNotFoundException.
 */
package ru.telvolin.sso.network

import okhttp3.OkHttpClient
import okhttp3.Request
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.IdTokenNotFoundException
import ru.telvolin.sso.data.UnauthorizedException
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.utils.joinNonEmpty

/**
 * Переадресация с эвристикой: GET по url, следуем только при 302;
 * пока location не совпадёт предикатом или не исчерпаем попытки — повторяем с новым url.
 */
@Suppress("MagicNumber")
internal class RedirectFollower(
    private val okClient: OkHttpClient,
) {
    fun followRedirects(
        url: String,
        headers: Map<String, String>?,
        accept: (String) -> Boolean,
        remainingRedirects: Int,
    ): String {
        // Checked before any request, so a starting value of 0 or below sends nothing.
        if (remainingRedirects <= 0) throw IdTokenNotFoundException(message = "MAX_REDIRECT_COUNT is reached")

        val request = Request.Builder()
            .url(url)
            .apply {
                headers?.forEach { (k, v) -> addHeader(k, v) }
            }
            .build()

        // Network errors from execute are not caught here and reach the caller.
        val response = okClient.newCall(request).execute()

        ServiceLocator.logger?.log(
            SSOLog.Debug(
                "[GET](${response.joinNonEmpty()}) $url",
                SSOLogCategory.HTTP_CLIENT
            )
        )
        // The body is never read. Code and headers are still available after close because they
        // were already received.
        response.close()

        if (listOf(302).contains(response.code)) {
            val location: String = response.header("Location")
                ?: throw IdTokenNotFoundException(
                    message = "Empty location",
                    url = url,
                    requestObject = response.headers.toString(),
                )

            // The predicate sees the raw Location value. An accepted location is returned without
            // being requested.
            if (accept(location)) {
                return location
            }

            // Later hops send no headers. A relative Location is passed on exactly as received.
            return followRedirects(location, null, accept, remainingRedirects - 1)
        } else {
            when (response.code) {
                401 -> throw UnauthorizedException(
                    url,
                    response.headers.toString(),
                )

                else -> throw IdTokenNotFoundException(
                    message = "Bad response code: ${response.code}",
                    url = url,
                    requestObject = response.headers.toString(),
                )
            }
        }
    }
}
