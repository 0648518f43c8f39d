package ru.telvolin.profile.data.repository

import ru.telvolin.profile.SyncStateProvider
import ru.telvolin.profile.core.net.NetworkChecker
import ru.telvolin.profile.data.api.ProfileApi
import ru.telvolin.profile.data.cache.CacheStorage

/**
 * The userinfo API with its offline cache; MtsProfile reads and writes the profile through it.
 */
internal class ProfileRepositoryImpl(
    val api: ProfileApi,
    val cache: CacheStorage,
    val networkChecker: NetworkChecker,
    val updateListenerProvider: SyncStateProvider
)
