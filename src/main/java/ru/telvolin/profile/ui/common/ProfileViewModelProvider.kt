/*
 * Creates a new ProfileMetrica around the SDK's metrica reporter on each call; instance is a
 * single shared provider.
 */
package ru.telvolin.profile.ui.common

import ru.telvolin.profile.ProfileSdk
import ru.telvolin.profile.ui.profile.ProfileMetrica

internal class ProfileViewModelProvider : () -> ProfileMetrica {

    override fun invoke(): ProfileMetrica {
        return ProfileMetrica(ProfileSdk.getMetricaReporter())
    }

    companion object {
        val instance = ProfileViewModelProvider()
    }
}
