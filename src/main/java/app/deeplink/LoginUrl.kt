/*
 * Accepts any link whose host equals the host of LOGIN_HOST and keeps the parsed URI's string
 * form. Scheme, path and port are not compared.
 */
package app.deeplink

import java.net.URI

class LoginUrl(val url: String) : ExternalLink {

    override fun toString(): String {
        return url
    }

    class Parser : LinkParser<LoginUrl> {
        override fun parse(link: String): LoginUrl? {
            val uri = runCatching { URI.create(link) }.getOrNull()
                ?: return null // ошибка парсинга

            val host = uri.host
            // Links without a host give null here and are rejected.
            if (host != URI.create(LOGIN_HOST).host) return null // не в той домене

            return LoginUrl(uri.toString())
        }
    }

    companion object {
        const val LOGIN_HOST = "https://login.example"
    }
}
