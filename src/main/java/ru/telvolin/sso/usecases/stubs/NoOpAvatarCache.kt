/*
 * Implements BitmapCache as a cache that keeps nothing: every lookup misses and every write is
 * dropped, so a caller that checks getBitmap for null always takes its own loading path.
 */
package ru.telvolin.sso.usecases.stubs

import android.graphics.Bitmap
import ru.telvolin.sso.usecases.BitmapCache

/**
 * Кеш изображений, который не хранит ничего
 */
object NoOpAvatarCache : BitmapCache {
    override fun getBitmap(url: String): Bitmap? {
        return null
    }

    override fun setBitmap(url: String, avatar: Bitmap) {
        // do nothing
    }

    override fun hasBitmap(url: String): Boolean {
        return false
    }
}
