package app.data.api

import app.domain.event.EventId
import kotlinx.coroutines.flow.Flow

/** Likes (favourites) of events, kept locally until the server has them. */
interface DownloadController {
    fun cancel(id: Long)

    fun setPaused(id: Long, paused: Boolean)

    fun isDownloaded(id: Long): Boolean?

    fun observeProgress(id: Long): Flow<Result<Unit>>

    /** An event's like changed elsewhere (the web page): the kept value flips, as [cancel] does. */
    fun updateStatus(id: EventId) = cancel(id.value)
}
