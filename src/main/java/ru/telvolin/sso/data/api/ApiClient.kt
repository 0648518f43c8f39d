package ru.telvolin.sso.data.api

/** Checks a saved account's token before the account picker signs in with it. */
internal interface ApiClient {
    fun validate(token: String, deviceId: String): Result<Boolean>
}
