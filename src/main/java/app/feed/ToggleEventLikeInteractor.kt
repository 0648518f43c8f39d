/*
 * Flips an event's liked state by writing the paused flag on the download controller for each
 * progress emission and emitting the new value. A success toast is sent when the event becomes
 * liked.
 */
package app.feed

import app.callback.BroadcastEvent
import app.data.api.DownloadController
import app.domain.event.EventId
import app.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import toast.ToastSharedEvent
import toast.ToastSharedEvent.ToastType

class ToggleEventLikeInteractor(
    private val repo: DownloadController,
    private val coroutineScope: CoroutineScope,
    private val broadcastEvent: EventBus<BroadcastEvent>,
) {
    fun toggleLike(id: Long, currentlyLiked: Boolean): Flow<Result<Boolean>> = repo
        .observeProgress(id)
        .map {
            // A failed Result passes through unchanged. On success the progress value is ignored,
            // and setPaused repeats with the same value on every emission.
            it.map {
                val liked = !currentlyLiked
                repo.setPaused(id = id, paused = liked)

                if (liked) {
                    // Launched in the injected scope so the flow doesn't wait for the toast to be
                    // sent.
                    coroutineScope.launch {
                        broadcastEvent.send(
                            ToastSharedEvent(
                                message = "Событие добавлено в избранное",
                                toastType = ToastType.SUCCESS
                            )
                        )
                    }
                }


                liked
            }
        }

    /** The same toggle for an event's id as the venue pages pass it. */
    fun toggleLike(id: EventId, currentlyLiked: Boolean): Flow<Result<Boolean>> = toggleLike(id.value, currentlyLiked)
}
