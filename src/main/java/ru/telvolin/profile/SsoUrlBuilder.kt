/*
 * Builds the SSO entry URL: the API base URL plus a fixed path, with the access token and redirect
 * URL as query parameters.
 */
package ru.telvolin.profile

import android.net.Uri
import ru.telvolin.profile.data.ApiConfig

object SsoUrlBuilder {
    private const val SSO_PATH = "amserver/oauth2/sso"
    private const val ACCESS_TOKEN_PARAM = "at"
    private const val REDIRECT_URL_PARAM = "redirect_uri"

    fun buildSsoUrl(
        accessToken: String,
        redirectUrl: String
    ): String {
        // appendQueryParameter percent-encodes each value, so a redirect URL's own ? and & stay
        // inside redirect_uri. Because baseUrl is joined with a slash, it should not end in one.
        return Uri.parse(ApiConfig.baseUrl + "/" + SSO_PATH)
            .buildUpon()
            .appendQueryParameter(ACCESS_TOKEN_PARAM, accessToken)
            .appendQueryParameter(REDIRECT_URL_PARAM, redirectUrl)
            .build()
            .toString()
    }

}
