/*
 * Sends a single GET to an auth endpoint and reads the Location header, checking both the status
 * code and the redirect target. fetchRedirectLocation throws for every result except a non-200
 * redirect whose Location has a non-blank code query parameter. There are two kinds of exceptions.
 * ShowConsentFormException covers a 200 that passes the status check and any 303.
 * IdTokenNotFoundException covers a disallowed code, a missing Location header, or a Location
 * without a code.
 */
package ru.telvolin.sso.network

import android.net.Uri
import androidx.core.net.toUri
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.IdTokenNotFoundException
import ru.telvolin.sso.data.ShowConsentFormException
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.utils.joinNonEmpty

/**
 * Клиент для получения redirect location из auth endpoints.
 * Выполняет GET запрос и извлекает Location header из response.
 */
@Suppress("MagicNumber")
internal class AuthRedirectClient(
    private val okClient: OkHttpClient,
) : NetworkClient {

    /**
     * Выполняет GET запрос и возвращает redirect URL из Location header.
     * Бросает исключение, если redirect не найден или код ответа не является допустимым.
     */
    fun fetchRedirectLocation(
        url: String,
        headers: Map<String, String>?,
    ): String {
        val request = Request.Builder()
            .url(url)
            .apply {
                // A null map adds no headers; addHeader keeps duplicate names instead of replacing
                // them.
                headers?.forEach { (k, v) -> addHeader(k, v) }
            }
            .build()

        // use closes the response after a return and also after any of the exceptions below.
        okClient.newCall(request).execute().use { response ->

        val code = response.code
        ServiceLocator.logger?.log(
            SSOLog.Debug("[GET](${response.joinNonEmpty()}) $url", SSOLogCategory.HTTP_CLIENT)
        )

        // The allowed set comes from RedirectStatusCodes.redirectCodes; the checks below handle
        // only codes that pass this one.
        if (code !in RedirectStatusCodes.redirectCodes) {
            throw IdTokenNotFoundException(
                message = "Unable to get id token ($code, ${response.message})",
                url = url,
                requestObject = response.headers.toString(),
            )
        }

        // A 200 passes only if it is in the allowed set; the request URL is reported because a 200
        // has no redirect target.
        if (code == 200) {
            throw ShowConsentFormException(url, response.headers.toString())
        }

        val location: String = response.header("Location")
            ?: throw IdTokenNotFoundException(
                message = "Empty location",
                url = url,
                requestObject = response.headers.toString(),
            )

        when (code) {
            303 -> throw ShowConsentFormException(
                location,
                response.headers.toString(),
            )

            else -> {
                val uri: Uri = location.toUri()
                val authCode = uri.getQueryParameter("code").orEmpty()
                if (authCode.isBlank()) {
                    throw IdTokenNotFoundException(
                        message = "Auth code is empty ($code, ${response.message})",
                        url = location,
                        requestObject = response.headers.toString(),
                    )
                }
            }
        }

        return location
        }
    }
}
