/*
 * Creates the widget API implementation over the SDK's authorized HTTP client, which is built
 * lazily on first use.
 */
package ru.telvolin.profile

import ru.telvolin.profile.data.api.WidgetApiImpl

internal object TokenApiFactory : () -> WidgetApiImpl {
    override fun invoke(): WidgetApiImpl {
        return WidgetApiImpl(
            httpClient = ProfileSdk.authHttpClient
        )
    }
}
