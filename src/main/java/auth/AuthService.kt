package auth

import app.auth3.getAccessToken
import app.auth3.getCustomerId
import app.auth3.getCustomerProfileId
import app.auth3.getExpiresAt
import app.auth3.getIdToken
import app.auth3.getPhoneNumber
import app.auth3.hasClientRole
import app.auth3.hasCustomerRole
import app.auth3.isPremium
import java.time.Instant

/**
 * The app's session: the JWT that the identity API issues (a guest one, or a customer one after
 * SSO login), the session id and the skipped-welcome flag. MineZoAuthService keeps them; the
 * members below read the JWT's claims under the names that the app's screens call.
 */
abstract class AuthService {

    /** The stored JWT, guest or customer; null before the first issue. */
    abstract val token: String?
    abstract fun saveToken(token: String?)
    /** Exchanges an SSO authorization code for a customer JWT. */
    abstract suspend fun fetchUrlContent(url: String): String
    abstract suspend fun refreshJwt(currentJwt: String): String
    abstract suspend fun loadGuestJwt(): Result<String>
    abstract suspend fun revokeJwt(): Result<String>
    abstract fun markAuthenticationSkipped()
    abstract fun clearAuthenticationSkipped()
    abstract fun isAuthenticationSkipped(): Boolean
    abstract fun hasAccounts(): Boolean
    abstract fun buildAuthorizedUrl(url: String): String
    abstract fun getOrCreateSessionToken(): String
    abstract fun clearSessionToken()

    /** A customer (not guest) JWT is stored. */
    fun isAuthorized(): Boolean = token?.hasCustomerRole() == true
    fun isAuthenticated(): Boolean = isAuthorized()
    fun isLoggedIn(): Boolean = isAuthorized()
    val isAuthorized: Boolean @JvmName("authorized") get() = isAuthorized()
    val isAuthenticated: Boolean @JvmName("authenticated") get() = isAuthorized()
    fun isGuest(): Boolean = token != null && !isAuthorized()
    fun isSkipped(): Boolean = isAuthenticationSkipped()
    /** The user went past the welcome screen without an account. */
    fun isTrial(): Boolean = isAuthenticationSkipped()
    fun notifyAuthenticated() = markAuthenticationSkipped()
    fun isPremium(): Boolean = token?.isPremium() == true
    fun hasPremium(): Boolean = isPremium()
    fun isVerified(): Boolean = token?.hasClientRole() == true

    /** The JWT that the app's own API takes as a bearer token. */
    fun accessToken(): String? = token
    fun token(): String? = token
    fun getSessionToken(): String? = token
    fun getRefreshToken(): String? = token
    fun pushToken(): String? = token
    fun canRefresh(): Boolean = token != null
    fun getSessionId(): String = getOrCreateSessionToken()

    /** The SSO tokens that the JWT carries. */
    fun getAccessToken(): String? = token?.getAccessToken()
    fun getAccessTokenExpiresAt(): Instant? = token?.getExpiresAt()
    fun getIdToken(): String? = token?.getIdToken()
    fun getSupportToken(): String? = getIdToken()
    @JvmName("supportToken")
    fun getToken(): String? = getIdToken()

    fun getUserId(): String? = token?.getCustomerId()
    fun userId(): String? = getUserId()
    val userId: String? @JvmName("customerId") get() = getUserId()
    val customerUserId: String? get() = getUserId()
    val ssoGuid: String? get() = token?.getCustomerProfileId()
    fun msisdn(): String? = token?.getPhoneNumber()
    val msisdn: String? get() = msisdn()
    val isMobile: Boolean get() = msisdn() != null

    suspend fun exchangeToken(code: String): String = fetchUrlContent(code)
    fun saveAccessToken(token: String?) = saveToken(token)
    suspend fun refresh(jwt: String): String = refreshJwt(jwt)
    suspend fun refreshToken(): Result<String> = runCatching { refreshJwt(requireNotNull(token)) }
    suspend fun fetchGuestJwt(): Result<String> = loadGuestJwt()
    fun storeGuestJwt(token: String?) = saveToken(token)
    fun authorizeUrl(url: String): String? = runCatching { buildAuthorizedUrl(url) }.getOrNull()
    fun clearSession() = clearSessionToken()
    fun clearTokens() = saveToken(null)
}
