package app.chat

import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

// The blocking steps of FileStore, each run on the IO dispatcher: reading what a picked file's
// uri holds and keeping copies of files in the chat's cache directory.

/** The chat's own directory: `support_chat` in the app's cache. */
internal class ChatCacheFileProvider(private val store: FileStore) : () -> File {
    override fun invoke(): File = File(store.context.cacheDir, "support_chat")
}

/** Copies what [uriString] holds into the cache as [fileName]; null when it can't be read. */
internal fun FileUriLookup(uriString: String, fileName: String, store: FileStore): CacheUri? {
    val (file, cacheUri) = store.buildCacheEntry(fileName)
    val input = runCatching { store.context.contentResolver.openInputStream(Uri.parse(uriString)) }.getOrNull() ?: return null
    file.parentFile?.mkdirs()
    input.use { source -> file.outputStream().use { source.copyTo(it) } }
    return cacheUri
}

/** A cached copy of [uriString] under [fileName], as [FileUriLookup] makes it. */
internal fun FileStoreLookup(fileName: String, uriString: String, store: FileStore): CacheUri? =
    FileUriLookup(uriString, fileName, store)

/** The display name of the file at [uriString] (its last path segment when the provider has none). */
internal fun ResolveUriCoroutine(uriString: String, store: FileStore): String? {
    val uri = Uri.parse(uriString)
    val name = runCatching {
        store.context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }.getOrNull()
    return name ?: uri.lastPathSegment
}

/** The size in bytes of the file at [uriString], or null when it can't be read. */
internal fun SavedFileLookup(uriString: String, store: FileStore): Long? {
    val uri = Uri.parse(uriString)
    if (uri.scheme == "file") return uri.path?.let(::File)?.takeIf { it.exists() }?.length()
    return runCatching {
        store.context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length.takeIf { length -> length >= 0 } }
    }.getOrNull()
}

/** Deletes the file at [uriString] when it is one of the chat's own (a file uri). */
internal fun NameQuery(uriString: String, store: FileStore): Boolean {
    val uri = Uri.parse(uriString)
    if (uri.scheme == "file") return uri.path?.let(::File)?.delete() == true
    return runCatching { store.context.contentResolver.delete(uri, null, null) > 0 }.getOrDefault(false)
}

/** The cached copy named [name], if there is one. */
internal fun CachedUrlLookup(name: String, store: FileStore): CacheUri? =
    store.buildCacheEntry(name).takeIf { it.first.exists() }?.second
