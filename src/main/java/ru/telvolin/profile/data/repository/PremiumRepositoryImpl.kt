/*
 * Serves premium info online-first with a JSON copy kept in a cache as fallback. A valid API
 * answer is saved and returned. Otherwise the saved copy is parsed back and used.
 * ConnectionException is returned only when neither source gives an answer.
 */
package ru.telvolin.profile.data.repository

import com.google.gson.Gson
import ru.telvolin.profile.core.http.exception.ConnectionException
import ru.telvolin.profile.core.net.NetworkChecker
import ru.telvolin.profile.data.api.model.premium.PremiumResponse
import ru.telvolin.profile.data.model.PremiumInfo
import ru.telvolin.profile.data.api.PremiumApi
import ru.telvolin.profile.data.cache.CacheStorage
import ru.telvolin.profile.data.cache.InMemoryCache

internal class PremiumRepositoryImpl(
    private val premiumApi: PremiumApi,
    cache: InMemoryCache,
    private val networkChecker: NetworkChecker
) : PremiumRepository {

    /**
     * Held as CacheStorage, so only put, get and clear are used here.
     */
    private val cache: CacheStorage = cache

    /**
     * Online, asks the API and keeps a valid answer; offline, or when the API fails, the kept
     * answer is used if there is one.
     */
    override fun getPremiumInfo(phone: String, packageId: String): Result<PremiumInfo> {
        if (networkChecker.isConnected()) {
            val response = premiumApi.getPremium(phone, packageId)
            // A failed call or an answer whose isValid() is false falls through to the cache read
            // below, and the saved copy stays as it was.
            response.getOrNull()?.takeIf { it.isValid() }?.let {
                // One fixed key serves every phone and packageId pair, so the saved copy is always
                // the last valid answer stored, whatever was asked for.
                cache.put(CACHE_KEY, Gson().toJson(it))
                return Result.success(PremiumInfo.from(it))
            }
        }
        // A missing entry or JSON that no longer parses both give null here, so a broken entry is
        // treated as an empty cache.
        val cached = cache.get(CACHE_KEY)?.let { runCatching { Gson().fromJson(it, PremiumResponse::class.java) }.getOrNull() }
        return if (cached != null) {
            Result.success(PremiumInfo.from(cached))
        } else {
            // Also returned when online but the API failed with no saved copy, so the error type
            // does not prove the device was offline.
            Result.failure(ConnectionException())
        }
    }

    override fun clearCache() = cache.clear()

    private companion object {
        /** The key that CacheStorage.clear() drops. */
        const val CACHE_KEY = "PremiumRepositoryImpl::response"
    }
}
