/*
 * Turns each paged events result from upstream into one effect and sends it downstream. A success
 * becomes EventsGot, adding the new page to the events already in state when count is above zero.
 * A failure becomes a no-internet or a general error effect, using the More form for later pages.
 */
package venueevents

import app.content.Event
import errors.NetworkException
import kotlinx.coroutines.flow.FlowCollector
import ui.loadstate.LoadState
import ui.loadstate.toContent
import venueevents.VenueEventsFeature.Effect.*

class GetEventsCollector(
    private val downstream: FlowCollector<VenueEventsFeature.Effect>,
    private val count: Int,
    private val state: VenueEventsFeature.State,
) : FlowCollector<Result<Pair<List<Event>, Boolean>>> {
    override suspend fun emit(value: Result<Pair<List<Event>, Boolean>>) {
        downstream.emit(
            value.fold(
                onSuccess = { (items, hasMore) ->
                    val data = when {
                        // Later pages extend the list in state: with 20 events held and 10 new
                        // ones, 30 are shown. When state yields no data, the page is used on its
                        // own.
                        count > 0 -> dataOrNull(state.eventsState)
                            ?.plus(items)
                            ?: items

                        else -> items
                    }

                    when {
                        // Only a first request shows Empty. An empty later page still gives
                        // content that carries hasMore.
                        data.isEmpty() && count == 0 -> EventsGot(eventsState = LoadState.Empty)
                        else -> EventsGot(eventsState = data.toContent(hasMore))
                    }
                },
                onFailure = { throwable ->
                    when (throwable) {
                        is NetworkException -> when {
                            count > 0 -> NoInternetErrorEventsOccurredMore
                            else -> NoInternetErrorEventsOccurred
                        }

                        else -> when {
                            count > 0 -> ErrorEventsOccurredMore
                            else -> ErrorEventsOccurred
                        }
                    }
                }
            )
        )
    }
}
