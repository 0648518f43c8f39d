/*
 * Classifies Android Uris and URL strings by scheme, host and path so callers can route links to
 * in-app screens, other product apps or sign-in pages. Public predicates compare scheme or host
 * ignoring case, and host checks also require URLUtil.isNetworkUrl. The extractors read one query
 * parameter, parse it and return it only if a predicate accepts it. A miss or a thrown exception
 * becomes null.
 */
package ru.telvolin.push.utils.deeplink

import android.net.Uri
import android.webkit.URLUtil
import androidx.annotation.Keep

@Keep
object UriHelper {

    private const val KEY_ONELINK = "onelink"

    private const val PATH_DEEPLINK = "deeplink"
    private const val PATH_LOGIN_FORM_LAST_SEGMENT = "NUI"
    private const val PATH_LOGIN_FORM_1 = "/amserver/NUI/"
    private const val PATH_LOGIN_FORM_2 = "/amserver/NUI"
    private const val PATH_UNC_AUTH_CALLBACK = "/callback"
    private const val PARAM_URL = "url"
    private const val PARAM_REDIRECT_URI = "redirect_uri"

    private const val SCHEME_MM = "mymts"
    private const val SCHEME_BANK = "mtsmoneyru"
    private const val SCHEME_BOOKS = "mtsbooks"
    private const val SCHEME_CASHBACK_CITY = "cashbackcity"

    private const val PACKAGE_NAME_MM = "ru.telvolin.mymts"
    private const val PACKAGE_NAME_BANK = "ru.telvolin.money"
    private const val PACKAGE_NAME_BOOKS = "ru.telvolin.books.droid"
    private const val PACKAGE_NAME_CASHBACK_CITY = "ru.telvolin.clientworld"

    /**
     * Holds the domain suffixes that isOneLink tests. If the key is missing, the lookup gives a
     * null list, which isOneLink treats as no match.
     */
    private val onelinkDomains: Map<String, List<String>> = mapOf(KEY_ONELINK to listOf("onelink.com", "onelink.me"))

    private val products: Map<String, String> = mapOf(
        SCHEME_MM to PACKAGE_NAME_MM,
        SCHEME_BOOKS to PACKAGE_NAME_BOOKS,
        SCHEME_BANK to PACKAGE_NAME_BANK,
        SCHEME_CASHBACK_CITY to PACKAGE_NAME_CASHBACK_CITY
    )

    /**
     * Both parts must hold. The last segment must be NUI, and the whole path must be /amserver/NUI
     * with or without a trailing slash, ignoring case. So /amserver/nui passes but /amserver/NUI/x
     * fails.
     */
    private fun isContainLoginFormPath(uri: Uri): Boolean = runCatching {
        uri.lastPathSegment?.equals(PATH_LOGIN_FORM_LAST_SEGMENT, true) == true
                &&
                (
                        uri.path?.equals(PATH_LOGIN_FORM_1, true) == true
                                || uri.path?.equals(PATH_LOGIN_FORM_2, true) == true
                        )
    }.getOrDefault(false)

    /**
     * Anything that is not an http or https URL counts as custom, including plain text or a blank
     * string.
     */
    private fun isCustomScheme(uri: String): Boolean = URLUtil.isNetworkUrl(uri).not()

    private fun isOneLink(uri: Uri): Boolean = runCatching {
        onelinkDomains[KEY_ONELINK]
            ?.any { onelinkDomain ->
                uri.host?.endsWith(onelinkDomain) == true
            }.let { hasOneLink ->
                URLUtil.isHttpsUrl(uri.toString()) && hasOneLink == true
            }
    }.getOrDefault(false)

    fun getMmDeeplink(uri: Uri): Uri? = runCatching {
        uri
            .takeIf { uri.lastPathSegment?.equals(PATH_DEEPLINK, ignoreCase = true) == true }
            ?.getQueryParameter(PARAM_URL)?.let { url ->
                Uri.parse(url).takeIf { isMmDeeplink(it) }
            }
    }.getOrNull()

    /**
     * redirect_uri comes back decoded from getQueryParameter. It is returned only when it is not
     * an http or https URL.
     */
    fun getRedirectToCustomUri(uri: Uri): Uri? = runCatching {
        uri.getQueryParameter(PARAM_REDIRECT_URI)?.let { url ->
            url.takeIf(::isCustomScheme)?.let(Uri::parse)
        }
    }.getOrNull()

    fun getRedirectToOnelink(uri: Uri): Uri? = runCatching {
        uri.getQueryParameter(PARAM_REDIRECT_URI)?.let { url ->
            Uri.parse(url).takeIf(::isOneLink)
        }
    }.getOrNull()

    fun getRedirectToUncAuthCallback(uri: Uri): Uri? = runCatching {
        uri.getQueryParameter(PARAM_REDIRECT_URI)?.let { url ->
            Uri.parse(url).takeIf(::isUncAuthCallbackUri)
        }
    }.getOrNull()

    fun isBankDeeplink(uri: Uri): Boolean = uri.scheme?.equals(SCHEME_BANK, ignoreCase = true) == true

    fun isCashbackCityDeepLink(uri: Uri): Boolean =
        uri.scheme?.equals(SCHEME_CASHBACK_CITY, ignoreCase = true) == true

    fun isLoginFormUri(uri: Uri): Boolean =
        URLUtil.isNetworkUrl(uri.toString())
                && uri.host.equals("login.carrier.example", true) == true
                && isContainLoginFormPath(uri)

    fun isLoginUri(uri: Uri): Boolean = URLUtil.isNetworkUrl(uri.toString())
            && uri.host.equals("login.carrier.example", true) == true

    fun isMmDeeplink(uri: Uri): Boolean = uri.scheme?.equals(SCHEME_MM, ignoreCase = true) == true

    fun isMmUri(uri: Uri): Boolean = URLUtil.isNetworkUrl(uri.toString())
            && uri.host.equals("carrier.example", true) == true

    fun isMoskvaUri(uri: Uri): Boolean = URLUtil.isNetworkUrl(uri.toString())
            && uri.host.equals("moskva.carrier.example", true) == true

    /**
     * The whole string must match, so the same page with a query or fragment appended does not
     * count.
     */
    fun isNetworkErrorUri(uri: String): Boolean = uri.equals(
        "https://appassets.androidplatform.net/assets/no_internet_connection.html",
        ignoreCase = true
    )

    fun isNoTokensErrorUri(uri: String): Boolean = uri.equals(
        "https://appassets.androidplatform.net/assets/no_tokens.html",
        ignoreCase = true
    )

    fun isServiceErrorUri(uri: String): Boolean = uri.equals(
        "https://appassets.androidplatform.net/assets/service_unavailable.html",
        ignoreCase = true
    )

    fun isUncAuthCallbackUri(uri: Uri): Boolean =
        isUncUri(uri) && uri.path?.equals(PATH_UNC_AUTH_CALLBACK, ignoreCase = true) == true

    fun isUncUri(uri: Uri): Boolean = URLUtil.isNetworkUrl(uri.toString())
            && (uri.host.equals("pc.carrier.example", true) == true
            || uri.host.equals("pctest.carrier.example", true) == true)

    fun resolvePackageName(uri: Uri): String? = uri.scheme?.let(products::get)
}
