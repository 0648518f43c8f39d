package ru.telvolin.profile.ui.common

import ru.telvolin.profile.ProfileSdk
import ru.telvolin.profile.ui.profile.ProfileMetrica

class ProfileViewModelProvider : () -> ProfileMetrica {

    /**
     * Builds a new ProfileMetrica on every call; instance shares only the provider.
     */
    override fun invoke(): ProfileMetrica {
        return ProfileMetrica(ProfileSdk.metricaReporter)
    }

    companion object {
        val instance = ProfileViewModelProvider()
    }
}
