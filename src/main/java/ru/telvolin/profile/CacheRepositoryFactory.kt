/*
 * Wraps the SDK's profile repository in a cached repository backed by a new in-memory cache.
 */
package ru.telvolin.profile

import ru.telvolin.profile.data.cache.InMemoryCache
import ru.telvolin.profile.data.repository.CachedProfileRepository

internal object CacheRepositoryFactory : () -> CachedProfileRepository {

    /**
     * ProfileSdk.cache calls this once through lazy, so one InMemoryCache is shared.
     */
    override fun invoke(): CachedProfileRepository = CachedProfileRepository(
        delegate = ProfileSdk.repository,
        cache = InMemoryCache()
    )
}
