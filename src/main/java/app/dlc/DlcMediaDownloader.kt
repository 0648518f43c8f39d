/*
 * Turns a DLC manifest into media cache entries and reports download progress. Each part yields
 * one audio item, whose cache file name keeps the URL's extension, plus one item per image. Each
 * file name is the MD5 of the dlc id followed by the URL, so the same URL in another DLC gets its
 * own entry. download checks connectivity and skips items already stored with the same url and
 * path. It saves the rest, then maps each event from observeSchedules to a percentage.
 */
package app.dlc

import android.net.Uri
import android.webkit.MimeTypeMap
import app.content.DlcManifest
import app.content.DlcMedia
import app.content.DownloadProgress
import app.data.api.CacheScheduler
import app.data.api.ItemStore
import app.data.api.filterExisting
import platform.NetworkService
import java.math.BigInteger
import java.security.MessageDigest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DlcMediaDownloader(
    private val cacheDir: Uri,
    private val cacheRepository: CacheScheduler,
    private val dlcMediaRepository: ItemStore,
    private val networkService: NetworkService
) {

    private companion object {
        // MD5 of the dlc id followed by the url, as 32 hex digits
        fun cacheKey(dlcId: String, url: String): String {
            val digest = MessageDigest.getInstance("MD5").digest("$dlcId$url".toByteArray())
            // Signum 1 keeps the number non-negative, and %032x pads with zeros so leading zero
            // bytes still give 32 digits.
            return String.format("%032x", BigInteger(1, digest))
        }
    }

    private fun createFileItems(manifest: DlcManifest): List<DlcMedia> {
        return manifest.data.parts.map { part ->
            val url = part.audio.url
            val hash = cacheKey(manifest.id, url)
            // An empty extension becomes null so no lone dot is appended; a URL ending in
            // track.mp3 gets the suffix .mp3.
            val extension = MimeTypeMap.getFileExtensionFromUrl(url).let { if (it.isEmpty()) null else ".$it" }
            DlcMediaFileWithExtension(url, manifest, this, hash, extension)
        }
    }

    private fun createSegmentItems(manifest: DlcManifest): List<DlcMedia> {
        return manifest.data.parts.flatMap { part ->
            part.images.map { url ->
                val hash = cacheKey(manifest.id, url.url)
                DlcMediaFile(url.url, manifest, this, hash)
            }
        }
    }

    /**
     * Saves the media items that are not stored yet, schedules their caching
     * and returns a flow of the download progress in percent
     */
    fun download(dlcManifest: DlcManifest): Flow<DownloadProgress> {
        // Offline calls throw IllegalStateException before anything is written to the store.
        check(networkService.isConnected()) { "No internet connection" }
        val items = createFileItems(dlcManifest) + createSegmentItems(dlcManifest)

        // Only stored items kept by filterExisting count, and a match needs both url and path
        // equal.
        val existedItems = dlcMediaRepository.findItems(dlcManifest.id).filterExisting()
        val itemsToCache = items.filter { item ->
            existedItems.none { it.url == item.url && it.path == item.path }
        }
        dlcMediaRepository.saveItems(itemsToCache)

        val total = items.size
        // Counting starts from the existing items: with 10 items and 4 existing, the first
        // emission gives 5 of 10, which is 50.
        var index = existedItems.size

        return cacheRepository.observeSchedules(itemsToCache)
            .map { DownloadProgress((++index / total.toFloat() * 100f).toInt()) }
    }

    private class DlcMediaFileWithExtension(
        name: String,
        manifest: DlcManifest,
        downloader: DlcMediaDownloader,
        cacheKey: String,
        extension: String?
    ) : DlcMedia {
        override val url: String = name
        override val dlcId: String = manifest.id
        /**
         * The path is the cache location; url keeps the source address.
         */
        override val path: String = Uri.withAppendedPath(downloader.cacheDir, cacheKey + (extension ?: "")).toString()
    }

    private class DlcMediaFile(
        name: String,
        manifest: DlcManifest,
        downloader: DlcMediaDownloader,
        cacheKey: String
    ) : DlcMedia {
        override val url: String = name
        override val dlcId: String = manifest.id
        /**
         * Image files get the bare hash with no extension.
         */
        override val path: String = Uri.withAppendedPath(downloader.cacheDir, cacheKey).toString()
    }
}
