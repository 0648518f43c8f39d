package ru.telvolin.profile.data.repository

import ru.telvolin.profile.core.net.NetworkChecker
import ru.telvolin.profile.data.api.PremiumApi
import ru.telvolin.profile.data.cache.CacheStorage
import ru.telvolin.profile.data.cache.InMemoryCache

internal class PremiumRepositoryImpl(
    private val premiumApi: PremiumApi,
    cache: InMemoryCache,
    private val networkChecker: NetworkChecker
) : PremiumRepository {

    /**
     * Typed as CacheStorage, so only that interface's members are reachable through cache.
     */
    private val cache: CacheStorage = cache
}
