package ru.telvolin.push.unc.domain

import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient
import androidx.annotation.Keep
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewFeature
import ru.telvolin.push.utils.NetworkHelper

/**
 * Base class for errors that occur while loading a page.
 */
@Keep
@Suppress("ktlint:standard:max-line-length")
sealed class UncError {
    /** The request URI. */
    abstract val target: Uri

    /** The error code. */
    abstract val code: Int

    /** The error description. */
    abstract val description: String

    /** URI to error page. */
    abstract val errorPageUri: String

    /**
     * Description of network connectivity error.
     *
     * @param target the request URI.
     * @param code the error code.
     * @param description the error description.
     * @param errorPageUri URI to error page.
     */
    @Keep
    data class Connectivity(
        override val target: Uri,
        override val code: Int,
        override val description: String,
        override val errorPageUri: String,
    ) : ResourceError()

    /**
     * Description of generic resource loading error.
     *
     * @param target the request URI.
     * @param code the error code.
     * @param description the error description.
     * @param errorPageUri URI to error page.
     */
    @Keep
    data class Generic(
        override val target: Uri,
        override val code: Int,
        override val description: String,
        override val errorPageUri: String,
    ) : ResourceError()

    /**
     * Description of HTTP error.
     *
     * @param target the request URI.
     * @param code the error code.
     * @param description the error description.
     * @param errorPageUri URI to error page.
     */
    @Keep
    data class Http(
        override val target: Uri,
        override val code: Int,
        override val description: String,
        override val errorPageUri: String,
    ) : UncError()

    /**
     * Description of SSL error.
     *
     * @param target the request URI.
     * @param code the error code.
     * @param description the error description.
     * @param errorPageUri URI to error page.
     * @param handler the handler for the SSL error.
     */
    @Keep
    data class Ssl(
        override val target: Uri,
        override val code: Int,
        override val description: String,
        override val errorPageUri: String,
        val handler: SslErrorHandler?,
    ) : UncError()

    /**
     * Description of SSO token error.
     *
     * @param target the request URI.
     * @param code the error code.
     * @param description the error description.
     * @param errorPageUri URI to error page.
     */
    @Keep
    data class Token(
        override val target: Uri,
        override val code: Int,
        override val description: String,
        override val errorPageUri: String,
    ) : UncError()

    /**
     * Base class for resource error.
     */
    sealed class ResourceError : UncError()

    @Suppress("TooManyFunctions")
    companion object {
        /**
         * Marks a code that could not be read: an unsupported WebView feature, or a failed
         * SslError conversion.
         */
        private const val UNKNOWN_ERROR_CODE = -1

        /**
         * Each prefix is followed by the quoted target URL, then "Code <code>: <message>".
         */
        private const val HTTP_ERROR_PREFIX = "HTTP error occurred while loading a resource"
        private const val INTERNET_ERROR_PREFIX = "Network error occurred while loading a resource"
        private const val SERVICE_ERROR_PREFIX = "Service error occurred while loading a resource"

        /**
         * Token errors come from missing tokens rather than from a request. That is why tokenError
         * uses Uri.EMPTY and a fixed code 401.
         */
        private const val TOKEN_ERROR_PREFIX = "No SSO tokens provided"

        /**
         * Returns [UncError.Token] instance.
         */
        fun tokenError(): Token =
            Token(
                target = Uri.EMPTY,
                code = 401,
                description = TOKEN_ERROR_PREFIX,
                errorPageUri = "https://appassets.androidplatform.net/assets/no_tokens.html",
            )

        /**
         * Returns [UncError.Http] instance.
         */
        fun httpError(
            request: WebResourceRequest,
            response: WebResourceResponse,
        ): Http {
            // For status 503 with reason "Service Unavailable", the description reads "HTTP error
            // occurred while loading a resource '<target>'. Code 503: Service Unavailable".
            val (code, message, target) =
                Triple(
                    response.statusCode,
                    response.reasonPhrase,
                    request.url,
                )
            // Uses the same error page as a Generic resource error.
            return Http(
                target = target,
                code = code,
                description = "$HTTP_ERROR_PREFIX '$target'. Code $code: $message",
                errorPageUri = "https://appassets.androidplatform.net/assets/service_unavailable.html",
            )
        }

        /**
         * Returns [UncError.ResourceError] instance.
         */
        fun resourceError(
            context: Context,
            request: WebResourceRequest,
            error: WebResourceErrorCompat,
        ): ResourceError {
            // Checked before the code is read because it alone picks between the online and
            // offline branches.
            val status = NetworkHelper.isDeviceOnline(context)

            // The code is read only when the WebView reports support for it. Otherwise it is
            // UNKNOWN_ERROR_CODE, which never matches the connectivity codes below.
            val code =
                if (WebViewFeature.isFeatureSupported("WEB_RESOURCE_ERROR_GET_CODE")) {
                    error.errorCode
                } else {
                    UNKNOWN_ERROR_CODE
                }

            // Without description support the message is empty, so the text ends in "Code N: "
            // with nothing after it.
            val message =
                if (WebViewFeature.isFeatureSupported("WEB_RESOURCE_ERROR_GET_DESCRIPTION")) {
                    error.description
                } else {
                    ""
                }

            val url = request.url
            // Online status overrides the error code: an online device always gets Generic, so
            // Connectivity is only ever produced while offline.
            return if (status) {
                // device is online
                Generic(
                    target = url,
                    code = code,
                    description = "$SERVICE_ERROR_PREFIX '$url'. Code $code: $message",
                    errorPageUri = "https://appassets.androidplatform.net/assets/service_unavailable.html",
                )
            } else {
                // device is offline, check code
                when (code) {
                    // Only these four codes count as lost connectivity when offline. Any other
                    // code, including UNKNOWN_ERROR_CODE, falls through to Generic.
                    WebViewClient.ERROR_HOST_LOOKUP,
                    WebViewClient.ERROR_TIMEOUT,
                    WebViewClient.ERROR_IO,
                    WebViewClient.ERROR_CONNECT,
                    -> {
                        Connectivity(
                            target = url,
                            code = code,
                            description = "$INTERNET_ERROR_PREFIX '$url'. Code $code: $message",
                            errorPageUri = "https://appassets.androidplatform.net/assets/no_internet_connection.html",
                        )
                    }

                    else -> {
                        Generic(
                            target = url,
                            code = code,
                            description = "$SERVICE_ERROR_PREFIX '$url'. Code $code: $message",
                            errorPageUri = "https://appassets.androidplatform.net/assets/service_unavailable.html",
                        )
                    }
                }
            }
        }

        /**
         * Returns [UncError.Ssl] instance.
         */
        fun sslError(
            error: SslError,
            handler: SslErrorHandler,
        ): Ssl =
            runCatching {
                // If building from the SslError throws, the fallback has an empty target, code
                // UNKNOWN_ERROR_CODE and a null handler. Callers must then handle the SSL error
                // without a handler.
                Ssl(
                    target = Uri.parse(error.url),
                    code = error.primaryError,
                    description = error.toString(),
                    errorPageUri = "about:blank",
                    handler = handler,
                )
            }.getOrNull() ?: Ssl(
                target = Uri.EMPTY,
                code = UNKNOWN_ERROR_CODE,
                description = "",
                errorPageUri = "about:blank",
                handler = null,
            )
    }
}
