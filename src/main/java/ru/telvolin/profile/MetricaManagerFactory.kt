/*
 * Builds the metrica event data filler from the app context, the widget user loader, a client id
 * provider over shared preferences and a theme provider over the app resources.
 */
package ru.telvolin.profile

import ru.telvolin.profile.core.metrica.MetricaEventDataFiller
import ru.telvolin.profile.core.metrica.SharedPrefsClientIdProvider
import ru.telvolin.profile.core.metrica.SystemThemeProvider

internal object MetricaManagerFactory : () -> MetricaEventDataFiller {
    override fun invoke(): MetricaEventDataFiller {
        return MetricaEventDataFiller(
            context = ProfileSdk.getContext(),
            userRepository = ProfileSdk.metricaService,
            clientIdProvider = SharedPrefsClientIdProvider(ProfileSdk.preferences),
            themeProvider = SystemThemeProvider(ProfileSdk.getContext().resources)
        )
    }

}
