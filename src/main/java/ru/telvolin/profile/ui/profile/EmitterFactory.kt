/*
 * Lazy initializer that wraps the SDK's metrica reporter in a new ProfileMetrica.
 */
package ru.telvolin.profile.ui.profile

import ru.telvolin.profile.ProfileSdk

internal object EmitterFactory : () -> ProfileMetrica {
    override fun invoke(): ProfileMetrica {
        return ProfileMetrica(ProfileSdk.getMetricaReporter())
    }
}
