/*
 * Turns each paged schedule result from upstream into one effect and sends it downstream. On
 * success the actor groups the received days, given state and count as the page, and the grouped
 * list becomes ScheduleGot. On failure a no-internet or a general schedule error effect is chosen,
 * using the More form when count is above zero.
 */
package venueevents

import app.domain.event.ScheduleDay
import errors.NetworkException
import kotlinx.coroutines.flow.FlowCollector
import ui.loadstate.LoadState
import ui.loadstate.toContent
import venueevents.VenueEventsFeature.Effect.*

class GetScheduleCollector(
    private val downstream: FlowCollector<VenueEventsFeature.Effect>,
    private val actor: VenueEventsFeature.VenueEventsActor,
    private val state: VenueEventsFeature.State,
    private val count: Int,
) : FlowCollector<Result<Pair<List<ScheduleDay>, Boolean>>> {

    override suspend fun emit(value: Result<Pair<List<ScheduleDay>, Boolean>>) {
        downstream.emit(
            value.fold(
                onSuccess = { (items, hasMore) ->
                    val data = actor.groupEventsByDate(
                        state = state,
                        eventsList = items,
                        page = count
                    )

                    when {
                        // Unlike the events path, an empty grouped list gives Empty on any page,
                        // not only the first, so hasMore is dropped in that case.
                        data.isEmpty() -> ScheduleGot(schedulesState = LoadState.Empty)
                        else -> ScheduleGot(schedulesState = data.toContent(hasMore))
                    }
                },
                onFailure = { throwable ->
                    when (throwable) {
                        is NetworkException -> when {
                            count > 0 -> NoInternetErrorScheduleOccurredMore
                            else -> NoInternetErrorScheduleOccurred
                        }

                        else -> when {
                            count > 0 -> ErrorSchedulesOccurredMore
                            else -> ErrorSchedulesOccurred
                        }
                    }
                }
            )
        )
    }
}
