package ru.telvolin.push.utils

import android.webkit.URLUtil
import androidx.annotation.Keep
import java.net.URLEncoder

@Keep
object SeamlessUrlHelper {
    private const val URL_STUB = "https://carrier.example/"

    private const val ssoUrl = "https://login.carrier.example:443"
    private const val ssoHostPlaceHolder = "%HOST%"
    private const val ssoAccessTokenPlaceholder = "%CURRENT_ACCESS_TOKEN%"
    private const val ssoRedirectPlaceholder = "%REDIRECT_URI%"

    private const val enrichUrlPattern = "$ssoHostPlaceHolder/amserver/oauth2/sso?at=$ssoAccessTokenPlaceholder" +
            "&redirect_uri=$ssoRedirectPlaceholder"

    /**
     * The redirect uri is URL-encoded, the token inserted as given. If the result fails URLUtil.isValidUrl, the
     * fixed stub URL is returned instead, so callers never get null.
     */
    fun enrichUrl(
        redirectUri: String,
        accessToken: String
    ): String = enrichUrlPattern
        .replace(ssoHostPlaceHolder, ssoUrl)
        .replace(ssoAccessTokenPlaceholder, accessToken)
        .replace(ssoRedirectPlaceholder, URLEncoder.encode(redirectUri, "UTF-8"))
        .let { url ->
            return@let if (URLUtil.isValidUrl(url)) url else URL_STUB
        }
}
