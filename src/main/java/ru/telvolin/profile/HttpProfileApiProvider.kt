/*
 * Creates a new ProfileApiImpl per call, backed by ProfileSdk's authHttpClient.
 */
package ru.telvolin.profile

import ru.telvolin.profile.data.api.ProfileApiImpl

internal object HttpProfileApiProvider : () -> ProfileApiImpl {
    override fun invoke(): ProfileApiImpl {
        return ProfileApiImpl(ProfileSdk.authHttpClient)
    }
}
