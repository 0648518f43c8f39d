package ru.telvolin.push.unc.domain

/**
 * What the notification centre shows: the skeleton while [Loading], the feed page once the
 * [Tokens] are known, the auth error when they are not ([Ready]); [Empty] shows the login form,
 * [Failed] the page after it loaded, [Cancelled] reloads on refresh.
 */
sealed class UncState {
    object Idle : UncState()
    object Loading : UncState()
    data class Tokens(val accessToken: String, val idToken: String, val isRoaming: Boolean) : UncState()
    object Ready : UncState()
    object Cancelled : UncState()
    object Empty : UncState()
    object Failed : UncState()
}
