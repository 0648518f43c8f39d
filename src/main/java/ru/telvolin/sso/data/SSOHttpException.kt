/*
 * Carries an HTTP status code and optional error strings; its message stays null.
 */
package ru.telvolin.sso.data

internal class SSOHttpException(
    val code: Int,
    val errorDescription: String? = null,
    val error: String? = null
) : Exception()
