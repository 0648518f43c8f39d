package ru.telvolin.push.sdk

import androidx.annotation.Keep

/**
 * Result of an asynchronous SDK call: exactly one of the two is called.
 */
@Keep
interface SdkCallback<T> {
    fun onSuccess(result: T)

    fun onError(error: String?)
}

/**
 * Supplies the user's access token to the SDK.
 */
@Keep
interface PushSdkAccessTokenProvider {
    fun provideAccessToken(onSuccess: (String) -> Unit, onError: (String) -> Unit)
}

/**
 * Supplies the user's SSO id token to the SDK.
 */
@Keep
interface PushSdkIdTokenProvider {
    fun provideIdToken(onSuccess: (String) -> Unit, onError: (String) -> Unit)
}
