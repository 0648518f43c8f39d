/*
 * Puts an avatar bitmap on an SSOAvatar, taken from the BitmapCache that ServiceLocator holds or
 * else from the network. loadAvatar runs on the caller's thread: a cache hit sets the placeholder
 * at once, while a miss or skipCache starts a new thread that downloads and decodes the image. The
 * decoded bitmap is then posted to the main looper, where it is cached and set on the view. Both
 * entry points wrap their synchronous work in runSafely, so an exception there ends the load
 * silently.
 */
package ru.telvolin.sso.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import java.net.URL
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.usecases.BitmapCache
import ru.telvolin.sso.view.avatar.SSOAvatar

object AvatarLoader {

    /**
     * Загружает аватар асинхронно и устанавливает его в SSOAvatar
     * @param url URL изображения
     * @param cache Кеш изображений
     * @param avatar Аватар
     */
    fun loadAvatarAsync(url: String, cache: BitmapCache, avatar: SSOAvatar) {
        MiscUtils.runSafely { downloadAvatar(url, cache, avatar) }
    }

    /**
     * Загружает аватр на аватаре
     * @param skipCache Пропустить загрузку из кеша
     * @param url URL изображения
     */
    fun SSOAvatar.loadAvatar(skipCache: Boolean, url: String) {
        MiscUtils.runSafely { loadCachedOrDownload(skipCache, url, this) }
    }

    /**
     * Only reached through the main-looper post; the bitmap is cached even when the load skipped
     * the cache, so later loads that do not skip it find it there.
     */
    private fun applyAvatar(cache: BitmapCache, url: String, bitmap: Bitmap, avatar: SSOAvatar) {
        cache.setBitmap(url, bitmap)
        avatar.avatarPlaceholder = BitmapDrawable(avatar.resources, bitmap)
    }

    private fun downloadAvatar(url: String, cache: BitmapCache, avatar: SSOAvatar) {
        // Connection or read failures are logged and end the load; a null from decodeStream for
        // undecodable data also returns without touching the view.
        val bitmap = try {
            URL(url).openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            ServiceLocator.logger?.log(SSOLog.Error("load avatar error, url = $url", SSOLogCategory.HTTP_CLIENT, e))
            null
        } ?: return
        // The view is updated through the main looper because loadCachedOrDownload calls this
        // method from a background thread.
        Handler(Looper.getMainLooper()).post { applyAvatar(cache, url, bitmap, avatar) }
    }

    private fun loadCachedOrDownload(skipCache: Boolean, url: String, avatar: SSOAvatar) {
        val cache: BitmapCache = ServiceLocator.bitmapCache.value
        if (!skipCache) {
            val bitmap = cache.getBitmap(url)
            if (bitmap != null) {
                avatar.avatarPlaceholder = BitmapDrawable(avatar.resources, bitmap)
                return
            }
        }
        Thread { loadAvatarAsync(url, cache, avatar) }.start()
    }
}
