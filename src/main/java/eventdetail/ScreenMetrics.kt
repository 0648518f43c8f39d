package eventdetail

/**
 * What the full-screen gallery reports back when it closes: the page it was showing. Written from
 * its callers (FullScreenGalleryFragment saves it, EventDetailBinder reads page).
 */
class ScreenMetrics(val page: Int)
