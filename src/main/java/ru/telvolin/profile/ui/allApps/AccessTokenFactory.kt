/*
 * Exposes the SDK access token source as an untyped function and through create(), each asking
 * ProfileSdk when called.
 */
package ru.telvolin.profile.ui.allApps

import ru.telvolin.profile.ProfileSdk
import ru.telvolin.profile.data.AccessTokenSource

/**
 * Supplies the SDK access token source.
 */
internal object AccessTokenFactory : () -> Any? {
    override fun invoke(): Any? = ProfileSdk.getAccessTokenSource()

    fun create(): AccessTokenSource = ProfileSdk.getAccessTokenSource()
}
