package auth

/** The identity API's endpoints and the SSO client of the current environment (AuthEndpoints). */
interface LocalConfigStore {
    val scopes: List<String>
    val clientId: String
    /** The app is a public SSO client: it holds no secret. */
    val clientSecret: String? get() = null
    fun guestJwtUrl(): String
    fun refreshUrl(): String
    fun loginUrl(): String
    fun issueUrl(code: String): String
    fun revokeUrl(): String
    fun ssoUrl(token: String, redirectUri: String): String
}
