package ru.telvolin.profile.data

/**
 * Hosts of the profile API. MtsProfile.init sets them from the host app's BuildConfig fields or
 * the defaults; setApiBaseUrl and setProfileBaseUrl change them later.
 */
object ApiConfig {
    /** The login host: userinfo, widget and SSO pages. */
    var apiBaseUrl: String = "https://login.telvolin.ru"

    var profileBaseUrl: String = "https://id.telvolin.ru"

    /** The host that SSO links, the widget API and the web profile pages are built on. */
    val baseUrl: String get() = apiBaseUrl
}
