package customerevent

import app.callback.BroadcastEvent

/** Sent back under the screen's shared event id when the photo zone page has been opened. */
object PhotoZoneOpened : BroadcastEvent
