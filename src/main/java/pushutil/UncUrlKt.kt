package pushutil

import android.net.Uri
import android.os.Bundle
import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.utils.deeplink.UriHelper

/**
 * Возвращает мобильный базовый URI из UNC-ссылки.
 * Результатом будет URI с заданным хостом и путем, дополненным "/mobile".
 */
fun Bundle.getMobileBaseUrl(): String? {
    // Any failure, including a non-UNC link, is logged through PushSdk and yields null.
    return runCatching {
        val rawUri = Uri.parse(getString("url", null))
        require(UriHelper.isUncUri(rawUri)) { "Not UNC uri" }
        val host = rawUri.host
        val path = "/mobile"
        "https://" + host + path
    }.onFailure { it.message?.let { PushSdk.err(it) } }.getOrNull()
}

/**
 * Возвращает мобильный URI из UNC-ссылки.
 * Результатом будет URI с заданным хостом и путем, префикс которого дополнен "/mobile".
 */
fun Bundle.getMobileUrl(): String? {
    // Failures here yield null without being logged.
    return runCatching {
        val rawUri = Uri.parse(getString("url", null))
        require(UriHelper.isUncUri(rawUri)) { "Not UNC uri" }
        val host = rawUri.host
        // Prefixes "/mobile" unless already present, so "/a/b" becomes "/mobile/a/b" and a null
        // path becomes "/mobile".
        val path = with(rawUri.path) {
            when {
                this == null -> "/mobile"
                startsWith("/mobile") -> this
                else -> "/mobile$this"
            }
        }
        // Keeps the raw query and re-adds "?" only when the query is non-empty.
        val query = rawUri.toString().substringAfter("?", "").let { if (it.isEmpty()) it else "?$it" }
        "https://" + host + path + query
    }.getOrNull()
}
