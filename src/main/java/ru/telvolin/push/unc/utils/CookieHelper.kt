/*
 * Reads, logs and removes WebView cookies for three fixed portal domains through the shared
 * CookieManager. Each helper gets a domain's cookie string with getCookie, splits it on "; " and
 * takes the text before the first "=" as the cookie name. A cookie is expired by writing it back
 * with an empty value and Max-Age=-1. clearCookies reads two values first, wipes the whole store
 * and then writes those two back, so the reads must come before the wipe.
 */
package ru.telvolin.push.unc.utils

import android.webkit.CookieManager
import androidx.annotation.Keep
import ru.telvolin.push.utils.Logging

@Keep
object CookieHelper {

    private const val DOMAIN_MTS = ".portal.example"
    private const val DOMAIN_UNC = "pc.portal.example"
    private const val DOMAIN_SSO = "login.portal.example"

    private const val COOKIE_KEY_VALUE_DELIMITER = "="
    private const val COOKIES_DELIMITER = "; "

    private const val COOKIE_ACCEPTANCE_POLICY = "MTSCookiesPolicyAccepted"
    private const val COOKIE_K = "k"
    private const val COOKIE_MTS_WEB_SSO_PERSISTENT = "MTSWebSSOPersistent"
    private const val COOKIE_MTS_WEB_SSO = "MTSWebSSO"

    /** Удаление всех кук приложения, включая сессионные */
    private fun clearAppCookies() {
        // Null callbacks mean neither removal is awaited; flush then asks the manager to write its
        // store to persistent storage.
        with(CookieManager.getInstance()) {
            removeAllCookies(null)
            removeSessionCookies(null)
            flush()
        }
    }

    /** Очистка кук преданного домена, кроме указанных в аргументе */
    private fun clearDomainCookies(domain: String, exclude: List<String>) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.getCookie(domain)?.let {
            it.split(COOKIES_DELIMITER)
                .filter { s -> s.isNotBlank() }
                .forEach { s ->
                    val key = s.substringBefore(COOKIE_KEY_VALUE_DELIMITER)
                    // The match ignores case on both sides, so an exclude entry "K" keeps a cookie
                    // named "k".
                    if (!exclude.map { it.lowercase() }.contains(key.lowercase())) {
                        // The name keeps its original case, so the expiring write targets the same
                        // cookie that was read.
                        cookieManager.setCookie(domain, "$key$COOKIE_KEY_VALUE_DELIMITER; Max-Age=-1")
                    }
                }
        }
    }

    /** Поиск куки */
    private fun getCookieByName(domain: String, name: String): String? {
        val cookieManager = CookieManager.getInstance()
        // Unlike the clearing helpers, the name match here is case-sensitive. The result is
        // everything after the first "=", so "k=a=b" gives "a=b" and "k=" gives an empty string; a
        // missing cookie string or no match gives null.
        return cookieManager.getCookie(domain)?.split(COOKIES_DELIMITER)
            ?.firstOrNull { it.trim().substringBefore(COOKIE_KEY_VALUE_DELIMITER) == name }
            ?.trim()?.substringAfter(COOKIE_KEY_VALUE_DELIMITER)
    }

    /** Обнуление принадлежащей указанному домену куки */
    private fun invalidateCookie(url: String, name: String) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.getCookie(url)
            ?.split(COOKIES_DELIMITER)
            ?.filter { it.isNotBlank() }
            ?.forEach { s ->
                val key = s.substringBefore(COOKIE_KEY_VALUE_DELIMITER)
                // Every entry whose name matches, ignoring case, is expired, not just the first.
                if (key.equals(name, ignoreCase = true)) {
                    cookieManager.setCookie(url, "$key$COOKIE_KEY_VALUE_DELIMITER; Max-Age=-1")
                }
            }

    }

    private fun printCookies(url: String) {
        Logging.d("$url cookies:")
        // Each raw "name=value" entry is logged on its own line; with no cookies only the header
        // line appears.
        CookieManager.getInstance().getCookie(url)?.split(COOKIES_DELIMITER)?.forEach { Logging.d("  ---> $it") }
    }

    /** Очистка кук продукта, кроме MTSCookiesPolicyAccepted и k */
    fun clearCookies() {
        // Both values must be read here, because clearAppCookies removes them.
        val acceptance = getCookieByName(DOMAIN_MTS, COOKIE_ACCEPTANCE_POLICY)
        val k = getCookieByName(DOMAIN_UNC, COOKIE_K)
        clearAppCookies()
        // The value is written back without Max-Age or Expires, so it returns as a session cookie.
        acceptance?.let { CookieManager.getInstance().setCookie(DOMAIN_MTS, "$COOKIE_ACCEPTANCE_POLICY$COOKIE_KEY_VALUE_DELIMITER$it") }
        k?.let { CookieManager.getInstance().setCookie(DOMAIN_UNC, "$COOKIE_K$COOKIE_KEY_VALUE_DELIMITER$it") }
    }

    /** Вывод продуктовых кук */
    fun printMtsCookies() = printCookies(DOMAIN_MTS)

    /** Вывод SSO кук */
    fun printSsoCookies() = printCookies(DOMAIN_SSO)
}
