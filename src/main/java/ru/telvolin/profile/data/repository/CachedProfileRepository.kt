package ru.telvolin.profile.data.repository

import ru.telvolin.profile.data.cache.CacheStorage

/**
 * The userinfo repository together with an in-memory cache of its own.
 */
internal class CachedProfileRepository(
    val delegate: ProfileRepositoryImpl,
    val cache: CacheStorage
)
