package app.data.api

import kotlinx.coroutines.flow.Flow

/** Likes (favourites) of events, kept locally until the server has them. */
interface DownloadController {
    fun cancel(id: Long)

    fun setPaused(id: Long, paused: Boolean)

    fun isDownloaded(id: Long): Boolean?

    fun observeProgress(id: Long): Flow<Result<Unit>>
}
