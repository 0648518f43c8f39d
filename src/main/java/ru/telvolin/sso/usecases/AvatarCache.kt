/*
 * Caches avatar bitmaps as PNG files under the app cache directory, keyed by the SHA-256 hex of
 * the url. setBitmap writes the file and records its path under that key in the private
 * "sso_avatar" preferences. getBitmap and hasBitmap look the path up there, so a file is only
 * found once setBitmap has stored its path.
 */
package ru.telvolin.sso.usecases

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.utils.sha256HexString
import java.io.File
import java.io.FileOutputStream

/**
 * Класс предоставляет доступ к аватару из кэша
 */
internal class AvatarCache(private val context: Context) : BitmapCache {

	override fun getBitmap(url: String): Bitmap? {
		return try {
			val dataStore = context
				.getSharedPreferences("sso_avatar", Context.MODE_PRIVATE)

			val key = url.sha256HexString()
			val file = dataStore.getString(key, null)

			// A missing key gives null without touching the disk, and any exception here is logged
			// and also gives null.
			file?.let { BitmapFactory.decodeFile(it) }
		} catch (ex: Exception) {
			ServiceLocator.logger?.log(
				SSOLog.Error(
					message = "getAvatarByUrl error",
					category = SSOLogCategory.HTTP_CLIENT,
					e = ex
				)
			)
			null
		}
	}

	override fun setBitmap(url: String, avatar: Bitmap) {
		// The file name is the SHA-256 of the full url, so each url has its own file and
		// its own key.
		val filename = url.sha256HexString()
		val dir = File(context.cacheDir, "sso")
		dir.mkdirs()
		File(dir, filename)
			.also { file ->
				FileOutputStream(file).use {
					avatar.compress(Bitmap.CompressFormat.PNG, 80, it)
					val dataStore = context
						.getSharedPreferences("sso_avatar", Context.MODE_PRIVATE)
					val key = url.sha256HexString()
					dataStore.edit().putString(key, file.path).apply()
				}
			}
	}

	override fun hasBitmap(url: String): Boolean {
		val dataStore = context
			.getSharedPreferences("sso_avatar", Context.MODE_PRIVATE)
		val key = url.sha256HexString()
		// True only if a path is stored and that file still exists, so it returns false once the
		// cache directory has been cleared.
		return dataStore.getString(key, null)?.let(::File)?.exists() ?: false
	}
}
