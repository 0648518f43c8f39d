/*
 * Wraps the Android content resolver, MimeTypeMap and FileProvider to classify, look up, cache and
 * share chat files. Each suspending lookup runs its blocking work on Dispatchers.IO and passes
 * this store to a helper object, which can read the context and the lazily built directories back
 * from it. The name-based checks and the HEIF/HEIC rename take the result of toLowerCaseDomainName
 * as the extension, while the uri-based checks first ask the resolver for a MIME type.
 */
package app.chat

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.io.InputStream
import ru.telvolin.support_chat.helpers.ChatFileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileStore(
    val context: Context,
    val dispatchersProvider: DispatchersProvider
) {

    /**
     * Each directory is built only on the first read of its value; buildCacheEntry reads
     * cacheDirLazy.
     */
    val chatDirLazy = lazy(ChatCacheFileProvider(this))
    val cacheDirLazy = lazy(CacheDirectory(this))
    val sharedDirLazy = lazy(TempDirProvider(this))

    suspend fun writeStream(fileName: String, stream: InputStream) = withContext(Dispatchers.IO) {
        StreamToFileWriter(this@FileStore, fileName, stream).write()
    }

    /**
     * Any null step (no resolver type, no extension for that type, no matching FileType) returns
     * false without calling block; for example "image/png" gives "png", which FileType.parse then
     * maps.
     */
    suspend fun resolveFileType(uriString: String, block: (FileType) -> Boolean): Boolean {
        val mimeType = withContext(Dispatchers.IO) { context.contentResolver.getType(Uri.parse(uriString)) } ?: return false
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: return false
        val fileType = FileType.parse(extension) ?: return false
        return block(fileType)
    }

    fun matchesType(fileName: String, block: (FileType) -> Boolean): Boolean {
        val extension = fileName.toLowerCaseDomainName() ?: return false
        val fileType = FileType.parse(extension) ?: return false
        return block(fileType)
    }

    /**
     * Returns false when the stream can't be opened, because null == true is false; otherwise it
     * is true only when the image has more than one GIF frame.
     */
    fun hasMultipleEntries(uri: Uri): Boolean {
        return context.contentResolver.openInputStream(uri)?.use {
            ImageUtils.countGifFrames(it.buffered()) > 1
        } == true
    }

    /**
     * Yields the cache uri of the lookup's result, or null when the lookup itself is null.
     */
    suspend fun findFileUri(uriString: String, fileName: String): String? = withContext(Dispatchers.IO) {
        FileUriLookup(fileName, uriString, this@FileStore)
    }?.cache

    // HEIF and HEIC names get a JPEG extension instead
    suspend fun normalizeImageName(name: String): String? {
        val fileName = loadFileRecord(name) ?: return null
        // The extension is compared with each FileType's text, so the new name is
        // toLowerCaseSuffix() followed by a dot and the JPEG text.
        return when (fileName.toLowerCaseDomainName()) {
            FileType.HEIF.toString(),
            FileType.HEIC.toString() -> "${fileName.toLowerCaseSuffix()}.${FileType.JPEG}"
            else -> fileName
        }
    }

    suspend fun loadFileRecord(name: String): String? = withContext(Dispatchers.IO) { ResolveUriCoroutine(name, this@FileStore) }

    /**
     * Only builds the path and its file uri; nothing is created on disk.
     */
    fun buildCacheEntry(name: String): Pair<File, CacheUri> {
        val file = File(cacheDirLazy.value, name)
        return file to CacheUri(Uri.fromFile(file).toString())
    }

    fun createAttachment(fileName: String, uri: String, flag: Boolean): SharingFile {
        // A missing or unknown extension falls back to the generic binary type.
        val resolvedType = fileName.toLowerCaseDomainName()?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        } ?: "application/octet-stream"
        val fpAuthority = ChatFileProvider.authority
        // The uri must carry a path or this line throws; it runs even when no authority is set.
        val file = Uri.parse(uri).path!!
        // With an authority, the file becomes a provider uri tagged with a mimeType query
        // parameter; without one, the original uri is shared.
        val fpUri = fpAuthority?.let {
            FileProvider.getUriForFile(context, it, File(file)).buildUpon().appendQueryParameter("mimeType", resolvedType).build()
        }
        return SharingFile(fpUri?.toString() ?: uri, resolvedType, flag)
    }

    suspend fun findRemoteUrl(fileName: String, uriString: String): String? = withContext(Dispatchers.IO) {
        FileStoreLookup(fileName, uriString, this@FileStore)
    }?.cache

    suspend fun findSavedFile(name: String) = withContext(Dispatchers.IO) {
        SavedFileLookup(name, this@FileStore)
    }

    suspend fun queryByName(name: String) = withContext(Dispatchers.IO) { NameQuery(name, this@FileStore) }

    /**
     * Returns an empty string when no record is found.
     */
    suspend fun getDisplayName(name: String) = loadFileRecord(name)?.let { it.toLowerCaseDomainName() } ?: ""

    suspend fun fetchMetadata(name: String): String? {
        val file = buildCacheEntry(name)
        // Returns null unless the cache file exists; otherwise returns the text of its file uri.
        if (!withContext(Dispatchers.IO) { FileExistsCheck(file.first)() }) return null
        return file.second.cache
    }

    /**
     * Returns false when the resolver reports no type.
     */
    suspend fun isImage(name: String) = withContext(Dispatchers.IO) { context.contentResolver.getType(Uri.parse(name)) }?.contains("image/") == true

    suspend fun findCachedUrl(name: String) = withContext(Dispatchers.IO) { CachedUrlLookup(name, this@FileStore) }

    /** A new, empty file (a photo: jpg) in the chat's shared folder, as the camera is handed it (through the chat's provider). */
    fun createFile(extension: String = "jpg"): ContentUri = TempFileCreator(this, extension)()

    /** Drops the chat's own file at [filePath] (its uri): a replaced or unsent photo. */
    fun prepareFile(filePath: String) {
        // runCatching drops any failure, such as a missing row or denied access.
        runCatching { context.contentResolver.delete(Uri.parse(filePath), null, null) }
    }
}
