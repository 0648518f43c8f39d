package analytics.events

import app.events2.ScreenEvent5

/** The event card, refreshed for the live id, is reported as its screen view. */
fun RefreshScreen(liveId: String?) = ScreenEvent5.EventCardScreenEvent(liveId)
