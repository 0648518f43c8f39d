/*
 * Creates the account API holder over the authorized HTTP client, which is shared with the
 * documents and widget API holders.
 */
package ru.telvolin.profile

import ru.telvolin.profile.data.api.AccountApiHolder

internal object ProfileApiFactory : () -> AccountApiHolder {
    override fun invoke(): AccountApiHolder {
        return AccountApiHolder(
            httpClient = ProfileSdk.authHttpClient
        )
    }
}
