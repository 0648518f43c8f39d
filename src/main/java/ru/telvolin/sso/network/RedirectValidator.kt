/*
 * Checks the URL an authorization flow was redirected to against the request it started from.
 * validate returns null when the URL is not the expected redirectUri, meaning the URL is ignored.
 * It returns Error for a missing URL, an error_description, a state mismatch, or a missing
 * idt_token or code. Otherwise it returns Success with the token, the code and a copy of the URL
 * without idt_token. Errors built from TokenValidationError or NotValidStateException carry the
 * msisdn read from request.token when that token parses.
 */
package ru.telvolin.sso.network

import android.net.Uri
import kotlin.collections.toList
import ru.telvolin.sso.data.CallbackException
import ru.telvolin.sso.data.EmptyCodeException
import ru.telvolin.sso.data.EmptyTokenException
import ru.telvolin.sso.data.NotValidStateException
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.TokenValidationError
import ru.telvolin.sso.data.ValidatorResult

/**
 * Валидирует redirect URL после авторизации
 * Проверяет соответствие redirectUri, state, наличие токенов
 */
internal class RedirectValidator(private val request: AuthRequest) {
    /**
     * Parsed once at construction; each validate call compares against it.
     */
    private val redirectUri: Uri = Uri.parse(request.redirectUri)

    fun validate(url: String?): ValidatorResult? {
        if (url == null) return ValidatorResult.Error(
            TokenValidationError(extractMsisdn(request))
        )

        val redirectedUri = Uri.parse(url)
        if (redirectedUri == null) return ValidatorResult.Error(
            TokenValidationError(extractMsisdn(request))
        )

        // Ничего не делаем, если переадресовались не на redirectUri
        if (redirectedUri.scheme != redirectUri.scheme
            || redirectedUri.authority != redirectUri.authority
            || redirectedUri.path != redirectUri.path
        ) return null

        // Ошибка переадресации
        val errorDescription = redirectedUri.getQueryParameter("error_description")
        // A blank error_description is treated as absent, so validation continues.
        if (!errorDescription.isNullOrBlank()) {
            return ValidatorResult.Error(Exception(errorDescription))
        }

        // Ошибка валидации state
        val state = redirectedUri.getQueryParameter("state")
        // The match is a case-insensitive substring test. For example, an expected state "abc"
        // accepts "xABCy".
        if (state == null || !state.contains(request.state.orEmpty(), ignoreCase = true)) {
            val msisdn = extractMsisdn(request)
            return ValidatorResult.Error(
                NotValidStateException(msisdn, redirectedUri.getQueryParameter("state")),
            )
        }

        // Both missing-value exceptions are thrown inside the try so the catch below can classify
        // them.
        return try {
            val idToken = redirectedUri.getQueryParameter("idt_token")
                ?: throw EmptyTokenException

            val code = redirectedUri.getQueryParameter("code")
                ?: throw EmptyCodeException

            val safeUrl = stripIdToken(redirectedUri)
            ValidatorResult.Success(idToken, code, safeUrl)
        } catch (e: Exception) {
            // CallbackException instances are passed through unchanged; any other exception is
            // replaced by TokenValidationError.
            if (e is CallbackException) ValidatorResult.Error(e)
            else ValidatorResult.Error(TokenValidationError(extractMsisdn(request)))
        }
    }

    private companion object {
        fun stripIdToken(uri: Uri): String {
            val keepKeys = uri.queryParameterNames.filterNot { it == "idt_token" }.toList()
            val builder = uri.buildUpon().clearQuery()
            keepKeys.forEach { key ->
                builder.appendQueryParameter(key, uri.getQueryParameter(key))
            }
            return builder.build().toString()
        }

        /**
         * Returns null when the request has no token or when SSOAccount throws while parsing it.
         */
        fun extractMsisdn(request: AuthRequest): String? = request.token?.let { raw ->
            try {
                SSOAccount(raw).msisdn
            } catch (e: Exception) {
                null
            }
        }
    }
}
