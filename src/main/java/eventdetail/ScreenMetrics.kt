package eventdetail

import app.callback.BroadcastEvent

/**
 * What the full-screen gallery reports back when it closes: the page it was showing. Written from
 * its callers (FullScreenGalleryFragment saves it in the ItemStore, EventDetailBinder reads page).
 */
class ScreenMetrics(val page: Int) : BroadcastEvent
