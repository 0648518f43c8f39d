/*
 * Builds the widget user loader over the widget user repository and the profile cache, which is
 * the same cache instance that repository receives.
 */
package ru.telvolin.profile

import ru.telvolin.profile.core.metrica.WidgetUserLoader

internal object MetricaServiceFactory : () -> WidgetUserLoader {
    override fun invoke(): WidgetUserLoader {
        return WidgetUserLoader(
            userRepository = ProfileSdk.profileRepository,
            cache = ProfileSdk.profileCache
        )
    }
}
