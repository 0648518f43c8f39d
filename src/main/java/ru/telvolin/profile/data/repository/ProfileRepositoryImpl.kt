package ru.telvolin.profile.data.repository

import ru.telvolin.profile.SyncStateProvider
import ru.telvolin.profile.core.net.NetworkChecker
import ru.telvolin.profile.data.api.ProfileApi
import ru.telvolin.profile.data.cache.CacheStorage

/**
 * All dependencies are private constructor properties, and the class declares nothing else.
 */
internal class ProfileRepositoryImpl(
    private val profileApi: ProfileApi,
    private val cache: CacheStorage,
    private val networkChecker: NetworkChecker,
    private val updateListenerProvider: SyncStateProvider
)
