package app.chat

import app.events.sendEvent
import kotlin.Unit

/**
 * A handler that updates the progress of an image item in the chat.
 *
 * It sends a [ClientImageProgress] event to the [ChatSocketConnection]
 * with the new progress.
 *
 * @property target The [ChatSocketConnection] to send the progress update to.
 * @property info The [ImageMessage2] item to update.
 */
class ItemInsertHandler(
    private val target: ChatSocketConnection,
    private val info: ImageMessage2
) : Function1<Progress, Unit> {

    /**
     * Sends the progress update to the [ChatSocketConnection].
     *
     * @param p1 The updated [Progress] to send.
     */
    override fun invoke(p1: Progress) {
        // The progress value is forwarded exactly as received, without clamping or rounding.
        val p = p1.value
        val event = ClientImageProgress(
            id = info.id,
            progress = p
        )
        // One event is sent per invocation. Repeated identical progress values are each sent
        // again.
        target.outgoingEvents.sendEvent(event)
    }
}
