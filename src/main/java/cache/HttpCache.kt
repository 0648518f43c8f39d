package cache

import config.AppConfigProvider
import okhttp3.Cache
import java.io.File

/** The app's HTTP response cache on disk, which its OkHttp client uses. */
interface CacheProvider {
    val cache: Cache
}

/** A size limit in bytes. */
@JvmInline
value class MaxCacheSize(val bytes: Long)

/** Kept in a folder of its own for each app version, so an updated app starts with an empty cache. */
class HttpCache(
    directory: File,
    maxSize: MaxCacheSize,
    config: AppConfigProvider,
) : CacheProvider {
    override val cache: Cache = Cache(File(directory, "http-${config.versionName}"), maxSize.bytes)
}
