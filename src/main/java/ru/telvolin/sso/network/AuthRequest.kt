/*
 * Describes one OAuth authorization request and turns it into an https authorize URL with a "code"
 * response type. The constructor carries the caller's values, while emailLogin and createdAt are
 * fixed once at construction from the service locator and the clock. deviceId, prompt and the two
 * hint fields are mutable and appear in the URL only if set before buildUrl is called. buildUrl
 * reads the locator again for host and path, so the URL reflects the configuration at call time,
 * not at construction.
 */
package ru.telvolin.sso.network

import android.net.Uri

import java.util.Date

import ru.telvolin.sso.account.ServiceLocator

public class AuthRequest(
    public val clientId: String,
    public val token: String?,
    public val redirectUri: String,
    public val scopes: List<String>,
    public val theme: String?,
    public val state: String?,
    public val msisdn: String? = null,
    public val mode: String?,
    public val language: String?,
    public val service: String?,
    public val tid: String?
) {
    /**
     * When set, buildUrl returns this string as is, and none of the other fields affect the
     * result.
     */
    internal var cachedUrl: String? = null
    /**
     * Captured once per instance and false when no account config is registered, in which case the
     * emailLogin parameter is left out.
     */
    val emailLogin = ServiceLocator.accountConfig?.isEmailAllowed ?: false
    /**
     * Creation time in epoch milliseconds; it takes no part in equals, hashCode, toString or the
     * URL.
     */
    val createdAt = Date().time
    var deviceId: String? = null
    var prompt: String? = null
    var hheHint: String? = null
    var ipTomsHint: String? = null

    fun buildUrl(): String {
        cachedUrl?.let { return it }

        // Fixed keys come first and caller scopes after, without removing duplicates; with
        // ssomKeys [a] and scopes [b, c] the scope parameter reads "a b c", with the spaces
        // encoded by the builder.
        val resolvedScopes = NetworkConstants.ssomKeys + scopes
        val urlBuilder = Uri.Builder().apply {
            scheme("https")
            encodedAuthority(
                ServiceLocator.authHost
            )
            (ServiceLocator.accountTypes ?: NetworkConstants.oauthPathSegments).forEach { appendPath(it) }
        }.apply {
            appendQueryParameter("scope", resolvedScopes.joinToString(" "))
            appendQueryParameter("redirect_uri", redirectUri)
            state?.let { appendQueryParameter("state", it) }
            appendQueryParameter("client_id", clientId)
            theme?.let { appendQueryParameter("theme", it) }
            appendQueryParameter("response_type", "code")
            if (emailLogin) {
                appendQueryParameter("emailLogin", "true")
            }
            language?.let { appendQueryParameter("lng", it) }
            token?.let { appendQueryParameter("idt_token_hint", it) }
            deviceId?.let { appendQueryParameter("device_id", it) }
            mode?.let { appendQueryParameter("mode", it) }
            service?.let { appendQueryParameter("service", it) }
            tid?.let { appendQueryParameter("tid", it) }
            prompt?.let { appendQueryParameter("prompt", it) }
            hheHint?.let { appendQueryParameter("hhe_hint", it) }
            ipTomsHint?.let { appendQueryParameter("iptoms_hint", it) }
            // login_hint is sent only without an id token hint, so msisdn is ignored whenever
            // token is set.
            if (token == null) {
                msisdn?.let { appendQueryParameter("login_hint", it) }
            }
        }
        return urlBuilder.build().toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthRequest) return false
        // Compares the constructor values plus emailLogin and the two hint fields; deviceId,
        // prompt, createdAt and cachedUrl do not affect equality.
        if (clientId != other.clientId) return false
        if (token != other.token) return false
        if (redirectUri != other.redirectUri) return false
        if (scopes != other.scopes) return false
        if (theme != other.theme) return false
        if (state != other.state) return false
        if (msisdn != other.msisdn) return false
        if (mode != other.mode) return false
        if (emailLogin != other.emailLogin) return false
        if (language != other.language) return false
        if (service != other.service) return false
        if (tid != other.tid) return false
        if (hheHint != other.hheHint) return false
        if (ipTomsHint != other.ipTomsHint) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses exactly the fields compared in equals, each null contributing 0, so equal requests
        // always hash alike.
        var result = clientId.hashCode()
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + redirectUri.hashCode()
        result = 31 * result + scopes.hashCode()
        result = 31 * result + (theme?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (msisdn?.hashCode() ?: 0)
        result = 31 * result + (mode?.hashCode() ?: 0)
        result = 31 * result + (emailLogin.hashCode())
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (service?.hashCode() ?: 0)
        result = 31 * result + (tid?.hashCode() ?: 0)
        result = 31 * result + (hheHint?.hashCode() ?: 0)
        result = 31 * result + (ipTomsHint?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "AuthRequest(clientId=$clientId, token=$token, redirectUri=$redirectUri, scopes=$scopes, theme=$theme, state=$state, msisdn=$msisdn, mode=$mode, emailLogin=$emailLogin, language=$language, service=$service, tid=$tid, hheHint=$hheHint, ipTomsHint=$ipTomsHint)"

}
