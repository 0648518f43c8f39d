/*
 * Loads the widget user with a cache fallback. Online, a successful API call saves the user's
 * phone through SettingsRepository and stores the user as JSON before returning. An HTTP error is
 * passed straight back. Offline, or on any other failure, the stored JSON is parsed. If nothing
 * usable is stored, a ConnectionException is returned. getWidgetUser narrows the nullable result
 * of get to a non-null user.
 */
package ru.telvolin.profile.data.repository

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import ru.telvolin.profile.core.http.exception.ConnectionException
import ru.telvolin.profile.core.http.exception.HttpException2 as HttpException
import ru.telvolin.profile.core.net.NetworkChecker
import ru.telvolin.profile.data.api.WidgetApi
import ru.telvolin.profile.data.api.model.widget.WidgetUser
import ru.telvolin.profile.data.cache.CacheStorage
import ru.telvolin.profile.utils.ProfileLogger

internal class WidgetUserRepositoryImpl(
    private val widgetApi: WidgetApi,
    private val cache: CacheStorage,
    private val networkChecker: NetworkChecker,
    private val settingsRepository: SettingsRepository,
) {

    private companion object {
        const val WIDGET_USER_CACHE_KEY = "WidgetUserRepositoryImpl::widgetUser"
    }


    fun get(): Result<WidgetUser?> {
        if (networkChecker.isConnected()) {
            val result = widgetApi.get()

            // Save runs before return, so the phone setting and cache always match the latest
            // successful answer.
            if (result.isSuccess) {
                val widgetUser = result.getOrNull()
                // A success carrying no user passes null here.
                settingsRepository.savePhone(widgetUser?.phone)

                // A null user is written as the JSON text "null", which later parses back to null
                // and so ends as a ConnectionException.
                cache.put(WIDGET_USER_CACHE_KEY, Gson().toJson(widgetUser))

                return result
            } else if (result.exceptionOrNull() is HttpException) {
                return result
            }
        }

        val cachedJson = cache.get(WIDGET_USER_CACHE_KEY)
        var cachedWidgetUser: WidgetUser? = null
        // Null and empty strings skip parsing, leaving cachedWidgetUser null.
        if (!cachedJson.isNullOrEmpty()) {
            try {
                cachedWidgetUser = Gson().fromJson(cachedJson, object : TypeToken<WidgetUser>() {}.type)
            } catch (e: JsonParseException) {
                // Only JsonParseException is caught. The bad JSON is logged and the read ends as a
                // ConnectionException.
                ProfileLogger.e("CacheExt", "json: $cachedJson", e)
            }
        }

        return if (cachedWidgetUser != null) {
            Result.success(cachedWidgetUser)
        } else {
            Result.failure(ConnectionException())
        }
    }

    /** As [get], with no user counted as a connection failure. */
    fun getWidgetUser(): Result<WidgetUser> = get().mapCatching { it ?: throw ConnectionException() }

    /** Drops the kept premium answer from the shared cache. */
    fun clearCache() = cache.clear()
}
