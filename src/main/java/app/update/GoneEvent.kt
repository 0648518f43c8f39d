package app.update

import app.callback.BroadcastEvent

/** The server answered 410 Gone: this version of the app is no longer served. */
object GoneEvent : BroadcastEvent
