package platform

import app.content.UserInfo

/**
 * Prepares the HTML descriptions of events and venues for display.
 */
interface CacheStore {
    /** The text of the first text paragraph, or an empty string. */
    fun extractDescription(description: String): String

    /** The page with the app's body style and each iframe sized for the screen. */
    fun applyIframeStyles(htmlContent: String): String
}

/**
 * The signed-in user's profile: fetched from the sign-in server with a token, and kept.
 */
interface AccountApi {
    val userInfo: UserInfo?

    suspend fun fetchUserInfo(token: String): UserInfo?

    fun clearUserInfo()

    fun saveUserInfo(userInfo: UserInfo)
}

/**
 * Keeps the push service's session in step with the user's login.
 */
interface UmsService {
    fun logout()

    suspend fun syncLogin()
}
