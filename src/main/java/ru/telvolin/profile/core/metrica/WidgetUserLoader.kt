/*
 * Returns the widget user, preferring a JSON copy cached under a fixed key and otherwise asking
 * the repository.
 */
package ru.telvolin.profile.core.metrica

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException as t_2

import ru.telvolin.profile.data.api.model.widget.WidgetUser
import ru.telvolin.profile.data.cache.CacheStorage
import ru.telvolin.profile.data.repository.WidgetUserRepositoryImpl
import ru.telvolin.profile.utils.ProfileLogger

/**
 * Загрузчик с менеджментом кэшем профиля виджета.
 */
internal class WidgetUserLoader(
    private val userRepository: WidgetUserRepositoryImpl,
    private val cache: CacheStorage
) {

    fun getWidgetUser(): WidgetUser? {
        val key = "WidgetUserRepositoryImpl::widgetUser"
        val cachedValue = cache.get(key)

        var cachedObj :WidgetUser? = null
        // A null or empty cache entry skips parsing and goes straight to the repository.
        if (!cachedValue.isNullOrEmpty()) {
            val type = object : TypeToken<WidgetUser>() {}.type
            // Malformed JSON is logged along with the raw cached text and treated as a cache miss.
            cachedObj = try {
                Gson().fromJson<WidgetUser>(cachedValue, type)
            } catch (e: t_2) {
                ProfileLogger.e("CacheExt", "json: $cachedValue", e)
                null
            }
        }

        // The repository is consulted only when no cached user was parsed.
        return cachedObj ?: userRepository.getWidgetUser().getOrNull()
    }
}
