/*
 * Creates the services API holder over the SDK's authorized HTTP client, which is built on first
 * use.
 */
package ru.telvolin.profile

import ru.telvolin.profile.data.api.ServicesApiHolder

internal object DocumentsApiFactory : () -> ServicesApiHolder {
    override fun invoke(): ServicesApiHolder {
        return ServicesApiHolder(
            httpClient = ProfileSdk.authHttpClient
        )
    }
}
