package app.data.api

import app.content.DlcMedia
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow

/** Removes downloaded audio-guide media from the device, now or at a scheduled time. */
interface CacheScheduler {
    fun removeCache(url: String)

    fun observeSchedules(list: List<DlcMedia>): Flow<DlcMedia> = downloadDlcMedia(list)

    /** Downloads each file to its path, emitting each one once it is stored. */
    fun downloadDlcMedia(mediaToDownload: List<DlcMedia>): Flow<DlcMedia>

    fun scheduleCacheRemoving(url: String? = null, scheduledTime: ZonedDateTime? = null)

    /** Removes the cache of every stored DLC (the removal work without a DLC id). */
    fun clear() = scheduleCacheRemoving()
}
