/*
 * Builds a new PremiumRepositoryImpl on each call from ProfileSdk's token store and network
 * monitor, with its own fresh InMemoryCache.
 */
package ru.telvolin.profile

import ru.telvolin.profile.data.cache.InMemoryCache
import ru.telvolin.profile.data.repository.PremiumRepositoryImpl

internal object ApiCacheRepositoryProvider : () -> PremiumRepositoryImpl {
    override fun invoke(): PremiumRepositoryImpl {
        val api = ProfileSdk.tokenStore
        return PremiumRepositoryImpl(api, InMemoryCache(), ProfileSdk.networkMonitor)
    }
}
