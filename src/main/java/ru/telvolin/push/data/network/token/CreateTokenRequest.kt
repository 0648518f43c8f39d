package ru.telvolin.push.data.network.token

import androidx.annotation.Keep
import f7.a_2
import f7.c_2

/**
 * If the caller leaves them out, app defaults to an empty string and platform to null.
 */
@Keep
data class CreateTokenRequest(
    @a_2 @c_2("firebaseToken")
    val platformToken: String,
    @a_2 @c_2("idToken")
    val idToken: String,
    @a_2 @c_2("app")
    val app: String = "",
    @a_2 @c_2("platform")
    val platform: String? = null
) {

    companion object {
    }
}
