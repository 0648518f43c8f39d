package ru.telvolin.sso.data

import java.io.Serializable
import java.util.UUID

/** What the host app signs in with: its SSO client, the scopes it asks for and the form's look. */
class SSOSettings(
    val clientId: String,
    val clientSecret: String? = null,
    val scopes: Array<String> = emptyArray(),
    val redirectUrl: String,
    val theme: FormTheme? = null,
    val state: String = UUID.randomUUID().toString(),
    val mode: String? = null,
    val language: String? = null,
    val service: String? = null,
    val tid: String? = null,
    val cookiePolicy: SSOCookiePolicy = SSOCookiePolicy.CLEAR_ALL_COOKIES,
) : Serializable
