/*
 * Classifies a URL as a deep link or an external link.
 */
package support

interface UrlRouter {

    fun isDeepLink(url: String): Boolean

    fun isExternalLink(url: String): Boolean
}
