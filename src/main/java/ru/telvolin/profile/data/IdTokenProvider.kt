package ru.telvolin.profile.data

/**
 * Gives the host app's SSO id token, or null when there is none.
 */
fun interface IdTokenProvider {
    fun provide(): String?
}
