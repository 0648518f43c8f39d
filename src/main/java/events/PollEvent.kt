package events

import app.callback.BroadcastEvent
import app.models.PollModel

/**
 * A TNPS poll to show, published on the app's bus.
 */
data class PollEvent(val poll: PollModel) : BroadcastEvent

/**
 * The poll as the app's screens take it.
 */
fun PollModel.toModel(): PollModel = this
