package app.events

import app.callback.BroadcastEvent

/** Sent on the app's bus when the user takes a screenshot; names the modal screen then shown. */
class ScreenshotAdded(val modalName: String?) : BroadcastEvent
