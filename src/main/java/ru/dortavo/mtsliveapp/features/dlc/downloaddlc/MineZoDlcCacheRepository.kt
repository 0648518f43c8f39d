/*
 * Downloads DLC media files over HTTP into the app's external files directory, records each saved
 * file in a JSON config, and schedules or cancels background work that removes a DLC's cache.
 * downloadDlcMedia goes through the list in order, retries each item through the callback-based
 * downloadMediaItem, and emits each finished item. scheduleCacheRemoving enqueues a
 * RemoveCacheWorker request and stores its expiration time and request id in SharedPreferences
 * under keys built from the dlcId. removeCache reads them back through getDlcCache, cancels that
 * work and deletes both keys.
 */
package ru.dortavo.mtsliveapp.features.dlc.downloaddlc

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.edit
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.data.api.CacheScheduler
import app.content.DlcMedia
import content.RefundStatus
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import java.time.Duration
import java.time.ZonedDateTime
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

internal class MineZoDlcCacheRepository(
    context: Context,
    private val prefs: SharedPreferences,
    private val okHttpClient: OkHttpClient,
    private val workManager: WorkManager,
) : CacheScheduler {

    /**
     * The string form of this Uri is the prefix used to decide whether a target file lies inside
     * the cache.
     */
    private val cacheDir = Uri.fromFile(context.getExternalFilesDir(null))

    override fun downloadDlcMedia(
        mediaToDownload: List<DlcMedia>
    ): Flow<DlcMedia> = flow {
        for (media in mediaToDownload) {
            // Each item gets up to MAX_RETRY_COUNT download attempts
            var retryCount = 0
            // The loop ends on a break after a success or when retryCount reaches 3; for example,
            // failures on attempts one and two followed by a success leave retryCount at 2, so no
            // error is raised.
            while (retryCount < MAX_RETRY_COUNT) {
                try {
                    downloadMediaItem(media)
                    break
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that cancelling the collector stops the flow
                    // instead of counting as a failed attempt.
                    throw e
                } catch (_: Throwable) {
                    retryCount++
                }
            }
            // error throws IllegalStateException, which ends the flow, so items later in the list
            // are not downloaded.
            if (retryCount == MAX_RETRY_COUNT)
                error("Failed to download dlc media: ${media.url}")
            if (media.fileUri.startsWith(cacheDir.toString())) {
                writeResourceConfig(
                    key = media.url,
                    relativePath = Uri.parse(media.url).path ?: "",
                )
            }
            // The item is emitted only after its file is written and its config entry is updated.
            emit(media)
        }
    }

    override fun scheduleCacheRemoving(
        dlcId: String?,
        time: ZonedDateTime?,
    ) {
        val removeCacheWorkRequestBuilder =
            OneTimeWorkRequestBuilder<RemoveCacheWorker>()
        // Without a dlcId the request has no tag and no input data.
        if (dlcId != null) removeCacheWorkRequestBuilder.addTag(
            RemoveCacheWorker.tagFor(dlcId)
        )
        if (dlcId != null) removeCacheWorkRequestBuilder.setInputData(RemoveCacheWorker.createInputData(dlcId))
        if (time != null) {
            val remainingTime = Duration.between(
                ZonedDateTime.now(),
                time,
            )
            // The delay is the time left from now until the requested removal time.
            removeCacheWorkRequestBuilder.setInitialDelay(remainingTime)
        }
        val workRequest = removeCacheWorkRequestBuilder.build()
        // Preferences are written only when a time is given; without them, getDlcCache finds no
        // entry for this dlcId.
        if (time != null) {
            prefs.edit {
                putString(KEY_EXPIRATION_TIME_PREFIX + dlcId, time.toString())
                putString(KEY_WORK_REQUEST_ID_PREFIX + dlcId, workRequest.id.toString())
            }
        }
        workManager.enqueue(workRequest)
    }

    override fun removeCache(dlcId: String) {
        // This is null unless both keys exist and the stored time parses, and in that case no work
        // is cancelled.
        val dlcCache = getDlcCache(dlcId)
        if (dlcCache != null) {
            dlcCache.workRequestId?.let { workRequestId ->
                runCatching {
                    // A stored id that is not a valid UUID is ignored.
                    UUID.fromString(workRequestId)
                }.getOrNull()?.let { uuid ->
                    workManager.cancelWorkById(uuid)
                }
            }
        }
        // Both keys are removed whether or not an entry was found.
        prefs.edit {
            remove(KEY_EXPIRATION_TIME_PREFIX + dlcId)
            remove(KEY_WORK_REQUEST_ID_PREFIX + dlcId)
        }
    }

    fun getDlcCache(dlcId: String): RefundStatus? {
        val key = KEY_PREFIX + dlcId
        // A missing value or a time that fails to parse throws inside runCatching, which turns the
        // whole result into null.
        return runCatching {
            DlcCacheEntry(
                dlcId = dlcId,
                expirationTime = ZonedDateTime.parse(
                    prefs.getString(KEY_EXPIRATION_TIME_PREFIX + dlcId, null)
                        ?: error("Ошибка получения данных DlcCache по $key")
                ),
                workRequestId = prefs.getString(KEY_WORK_REQUEST_ID_PREFIX + dlcId, null)
                    ?: error("Ошибка получения данных DlcCache по $key"),
            )
        }.getOrNull()
    }

    private suspend fun downloadMediaItem(media: DlcMedia) {
        // Suspends until one of the callbacks resumes the continuation, or until the coroutine is
        // cancelled.
        suspendCancellableCoroutine<Unit> { continuation ->
            val request = Request.Builder().url(media.url).build()
            val call = okHttpClient.newCall(request)

            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // After cancellation the callbacks return without resuming, because the
                    // coroutine has already finished as cancelled.
                    if (continuation.isCancelled) return
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (continuation.isCancelled) return
                    if (!response.isSuccessful) {
                        // The response is closed so its connection is released before failing.
                        response.close()
                        continuation.resumeWithException(IOException("Unexpected code $response"))
                        return
                    }

                    response.body?.let { responseBody ->
                        val file = File(URI(media.fileUri))
                        file.parentFile?.mkdirs()
                        try {
                            responseBody.byteStream().use { inputStream ->
                                FileOutputStream(file).use { outputStream ->
                                    val buffer = ByteArray(8192)
                                    var bytesRead: Int = inputStream.read(buffer)

                                    // Copies in 8192-byte chunks; read returns -1 at end of
                                    // stream, and the loop also stops early on cancellation.
                                    while (bytesRead >= 0 && !continuation.isCancelled) {
                                        outputStream.write(buffer, 0, bytesRead)
                                        bytesRead = inputStream.read(buffer)
                                    }
                                }

                                // Throwing here sends control to the catch below, which deletes
                                // the partial file and does not resume a continuation that is
                                // already cancelled.
                                if (continuation.isCancelled)
                                    throw CancellationException()
                                continuation.resumeWith(Result.success(Unit))
                            }
                        } catch (e: Throwable) {
                            // Drop the partially written file
                            file.delete()
                            if (!continuation.isCancelled) {
                                continuation.resumeWithException(e)
                            }
                        }
                    } ?: continuation.resumeWithException(IOException("Empty body $response"))
                }
            })

            // Cancelling the coroutine also cancels the HTTP call; any failure from cancel is
            // swallowed.
            continuation.invokeOnCancellation {
                runCatching {
                    call.cancel()
                }
            }
        }
    }

    // Stores the path of a downloaded file under "Files" in the resource manager config
    private fun writeResourceConfig(key: String, relativePath: String) {
        val configPath = Uri.withAppendedPath(cacheDir, "resource_manager_config.json").path
            ?: return
        val configFile = File(configPath)
        // The existing config is read and merged, so entries for other URLs survive, and an entry
        // for the same URL keeps its other fields while Path is overwritten.
        val config = (if (configFile.exists()) {
            JSONObject(configFile.readText())
        } else {
            JSONObject()
        }).apply {
            val path = optJSONObject("Files") ?: JSONObject()

            put(
                "Files",
                path.put(
                    key,
                    (path.optJSONObject(key) ?: JSONObject())
                        .put("Path", relativePath)
                ),
            )
        }
        if (configFile.exists())
            configFile.mkdir()
        configFile.writeText(config.toString())
    }

    /**
     * Only workRequestId is visible through RefundStatus; dlcId and expirationTime stay private.
     */
    private class DlcCacheEntry(
        private val dlcId: String,
        private val expirationTime: ZonedDateTime,
        override val workRequestId: String,
    ) : RefundStatus

    companion object {
        /**
         * The two stored values for a DLC are keyed by these prefixes followed by the dlcId.
         */
        private const val KEY_PREFIX = "dlc_cache_"
        private const val KEY_EXPIRATION_TIME_PREFIX = KEY_PREFIX + "expiration_time_"
        private const val KEY_WORK_REQUEST_ID_PREFIX = KEY_PREFIX + "work_request_id_"

        private const val MAX_RETRY_COUNT = 3
    }
}
