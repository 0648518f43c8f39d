package ru.telvolin.sso.network

import ea.B_2
import ea.D_2
import ea.z_2
import ru.telvolin.sso.account.SSOConfig
import ru.telvolin.sso.data.IdTokenNotFoundException
import ru.telvolin.sso.data.UnauthorizedException
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.utils.MiscUtils

/**
 * Переадресация с эвристикой: GET по url, следуем только при 302;
 * пока location не совпадёт предикатом или не исчерпаем попытки — повторяем с новым url.
 */
@Suppress("MagicNumber")
internal class RedirectFollower(
    private val okClient: z_2,
) {
    /**
     * remainingRedirects bounds the recursion. Starting from 3, at most three requests are made
     * and the fourth call throws.
     */
    fun followRedirects(
        url: String,
        headers: Map<String, String>?,
        accept: (String) -> Boolean,
        remainingRedirects: Int,
    ): String {
        // This is checked before any request, so zero or a negative value makes no request.
        if (remainingRedirects <= 0) throw IdTokenNotFoundException(message = "MAX_REDIRECT_COUNT is reached")

        val request = B_2.a_2()
            .n(url)
            .apply {
                headers?.forEach { (k, v) -> a(k, v) }
            }
            .b()

        val response = okClient.a(request).execute()

        SSOConfig.ssoLogger?.log(
            SSOLog.Debug(
                "[GET](${MiscUtils.joinNonEmpty(response)}) $url",
                SSOLogCategory.HTTP_CLIENT
            )
        )

        // Only 302 is followed. Codes such as 301, 303 or 307 fall into the error branch.
        if (listOf(302).contains(response.s())) {
            val location: String = D_2.G(response, "Location", null, 2, null)
                ?: throw IdTokenNotFoundException(
                    message = "Empty location",
                    url = url,
                    requestObject = response.I().toString(),
                )

            // An accepted location is returned as it is, without being requested.
            if (accept(location)) {
                return location
            }

            // Headers go only with the first request. Later hops are sent without them.
            return followRedirects(location, null, accept, remainingRedirects - 1)
        } else {
            when (response.s()) {
                401 -> throw UnauthorizedException(
                    url,
                    response.I().toString(),
                )

                else -> throw IdTokenNotFoundException(
                    message = "Bad response code: ${response.s()}",
                    url = url,
                    requestObject = response.I().toString(),
                )
            }
        }
    }
}
