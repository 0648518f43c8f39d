/*
 * Returns the cache folder inside the holder's lazily resolved chat directory.
 */
package app.chat

import java.io.File

class CacheDirectory(private val dirHolder: FileStore) : () -> File {override fun invoke() = File(dirHolder.chatDirLazy.value, "cache")}
