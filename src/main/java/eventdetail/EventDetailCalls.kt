package eventdetail

import app.data.api.DownloadController
import app.domain.event.EventId
import app.domain.event.ScheduleDay

/*
 * The calls of the event detail store in the form it makes them, on the services that serve them
 * under other names.
 */

/** The like stored for the event, when one is. */
internal fun DownloadController.isLiked(id: EventId): Boolean? = isDownloaded(id.value)

/** A page of the schedule: its days and whether more follow. */
internal val Pair<List<ScheduleDay>, Boolean>.scheduleDays: List<ScheduleDay> get() = first
internal val Pair<List<ScheduleDay>, Boolean>.hasMore: Boolean get() = second
/** A note to show with the schedule; the schedule query gives none. */
internal val Pair<List<ScheduleDay>, Boolean>.message: String? get() = null
