package ru.telvolin.profile.exceptions

/**
 * No valid access token could be had for an authorized page.
 */
object AccessTokenIsInvalidOrExpired : WebViewException("Access token is invalid or expired")

/**
 * A page did not finish loading within the time allowed.
 */
object WebViewTimeoutExceeded : WebViewException("WebView page load timeout exceeded")
