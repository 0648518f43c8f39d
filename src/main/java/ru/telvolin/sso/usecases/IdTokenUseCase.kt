/*
 * Gets an id_token by building an OAuth authorize URL with a stored account token as
 * idt_token_hint, following redirects until a URL starting with the redirect URI appears, and
 * reading id_token from it. authorize takes the token from the given account or else from
 * LocalAccountStore, and every failure comes back as Result.failure instead of being thrown.
 */
package ru.telvolin.sso.usecases

import android.net.Uri
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.IdTokenNotFoundException
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.network.NetworkConstants
import ru.telvolin.sso.network.RedirectFollower
import ru.telvolin.sso.utils.MiscUtils

internal class IdTokenUseCase(
    private val localUserAccountUseCase: LocalAccountStore,
    private val urlSource: RedirectFollower
) : AccountAuthorizer {
    override fun authorize(
        deviceId: String,
        clientId: String,
        redirectUri: String,
        additionalScopes: List<String>,
        account: SSOAccount?,
    ): Result<String> {
        try {
            // The account passed in wins over the local store. If neither has a token, the result
            // is a failure with IdTokenNotFoundException.
            val token = account?.token ?: localUserAccountUseCase.getLocalAccount() ?: return Result.failure(IdTokenNotFoundException("local account not found"))
            // Caller scopes come before AuthScopes.scopes, and duplicates are not removed.
            val url = buildAuthUrl(token, clientId, redirectUri, deviceId, additionalScopes + AuthScopes.scopes)
            val headers = MiscUtils.buildHeaders(clientId)
            return fetchIdTokenFromRedirect(url, redirectUri, headers)
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    private fun fetchIdTokenFromRedirect(
        startUrl: String,
        redirectUri: String,
        headers: Map<String, String>
    ): Result<String> {
        return try {
            // Redirects are followed until isRedirectTo matches. The URL returned is then searched
            // for id_token.
            val redirectUrl = urlSource.followRedirects(
                startUrl,
                headers,
                { redirectRequestUrl -> isRedirectTo(redirectUri, redirectRequestUrl) },
                5
            )
            extractIdToken(redirectUrl)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    companion object {
        fun isRedirectTo(redirectUri: String, location: String): Boolean = location.startsWith(redirectUri)

        fun extractIdToken(redirectUri: String): Result<String> {
            // The id_token arrives in the fragment. Reading the fragment as a query lets
            // getQueryParameter read it, e.g. cb#id_token=abc&x=1 gives abc.
            val parsed = Uri.parse(redirectUri)
            val fragment = parsed.encodedFragment
            val result = (if (fragment != null) Uri.Builder().encodedQuery(fragment).build().getQueryParameter("id_token") else null)
                ?: parsed.getQueryParameter("id_token")
            if (result != null) return Result.success(result)
            return Result.failure(IdTokenNotFoundException("redirect uri hasn't id_token: $redirectUri"))
        }

        fun buildAuthUrl(
            token: String,
            clientId: String,
            redirectUri: String,
            deviceId: String,
            scopes: List<String>
        ): String {
            // authHost is used as the authority without encoding, while appendPath encodes each
            // segment.
            val builder = Uri.Builder()
                .scheme("https")
                .encodedAuthority(ServiceLocator.authHost)
            NetworkConstants.oauthPathSegments.forEach { segment -> builder.appendPath(segment) }
            // Values are percent-encoded, and scopes are joined by spaces, e.g. ["a","b"] becomes
            // "a%20b". The nonce is always "1".
            val uri = builder
                .appendQueryParameter("idt_token_hint", token)
                .appendQueryParameter("scope", scopes.joinToString(" "))
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("nonce", "1")
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("response_type", "id_token")
                .appendQueryParameter("device_id", deviceId)
                .build()
            return uri.toString()
        }
    }
}
