package ru.telvolin.profile.data

/**
 * The host app's access token for the profile API: getToken gives the current one or null,
 * refreshToken gets a new one (blocking) or null when that is not possible.
 */
interface AccessTokenSource {
    fun getToken(): String?

    fun refreshToken(): String?
}

/** The current token, as getToken() gives it. */
val AccessTokenSource.token: String? get() = getToken()
