/*
 * Identifies a cookie by name, domain and path plus a url that is the same for every instance.
 * equals and hashCode cover all four, so equal instances work as set or map keys.
 */
package ru.telvolin.sso.utils

internal class SsoCookie(
    val name: String,
    val domain: String? = ".sso.example",
    val path: String? = null
) {

    /**
     * Identical across instances, so it never makes two cookies unequal.
     */
    val url = "https://login.sso.example"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SsoCookie) return false

        if (name != other.name) return false
        if (url != other.url) return false
        if (domain != other.domain) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + url.hashCode()
        // A null domain or path hashes as 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (domain?.hashCode() ?: 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SSOCookie(name=$name, url=$url, domain=$domain, path=$path)"
    }
}
