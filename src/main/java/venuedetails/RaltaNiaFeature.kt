package venuedetails

import app.content.NearVenue
import errors.NetworkException
import app.domain.event.PosterSection
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import ui.loadstate.LoadState
import loadstate.toContent

class VenueDetailsFeature {

    private class EventVenueActor {
        private fun authorize(isAuthorized: Boolean): Flow<Msg> = flow {
            // When authorized, the flow completes without emitting anything.
            if(!isAuthorized){
                emit(Msg.AuthorizeRequest)
            }
        }

        private fun formVenueDetailArgs(
            model: NearVenue?,
            selectedSection: PosterSection,
            selectedDate: LocalDate?,
            dateRange: LocalDate?
        ): Flow<Msg> = flow {
            // A null model completes the flow with no message.
            model?.let {
                val msg = Msg.VenueDetailArgs(
                    it.id.toInt(),
                    it.title,
                    it.eventCategories(),
                    it.description(),
                    selectedSection.name,
                    selectedDate?.toString(),
                    dateRange?.toString()
                )
                emit(msg)
            }
        }

        private fun <T> getEvents(source: Flow<Result<Pair<List<T>, Boolean>>>): Flow<Msg> =
            EventsFlow(source)
                .onStart { emit(Msg.EventsLoading) }
                .catch { emit(Msg.EventsError) }

        private fun <T> getSchedule(source: Flow<Result<Pair<List<T>, Boolean>>>): Flow<Msg> =
            ScheduleFlow(source)
                .onStart { emit(Msg.ScheduleLoading) }
                .catch { emit(Msg.ScheduleError) }

        private fun getVenue(source: Flow<Result<NearVenue>>): Flow<Msg> =
            VenueFlow(source)
                .onStart { emit(Msg.VenueLoading) }

        /**
         * Maps the result of the event list fetch to a message.
         * An empty list becomes an empty state.
         */
        class EventsFlow<T>(private val source: Flow<Result<Pair<List<T>,Boolean>>>) : Flow<Msg> {
            override suspend fun collect(collector: FlowCollector<Msg>) {
                source.collect(EventsFlowCollector(collector))
            }

            class EventsFlowCollector<T>(private val collector: FlowCollector<Msg>)
                : FlowCollector<Result<Pair<List<T>, Boolean>>> {
                override suspend fun emit(resultThrow: Result<Pair<List<T>, Boolean>>) {
                    val msg = resultThrow.fold(
                        onSuccess = { (list, hasNextPage) ->
                            Msg.EventsLoaded(
                                if (list.isEmpty()) LoadState.Empty else
                                    list.toContent(hasNextPage))
                        },
                        onFailure = {
                            when (it) {
                                is NetworkException -> Msg.EventsNetworkError
                                else -> Msg.EventsError
                            }
                        }
                    )
                    // One message is emitted per source item, so a source that emits several
                    // results yields several messages in the same order.
                    collector.emit(msg)
                }
            }
        }

        class ScheduleFlow<T>(private val source: Flow<Result<Pair<List<T>,Boolean>>>) : Flow<Msg> {
            override suspend fun collect(collector: FlowCollector<Msg>) {
                source.collect(ScheduleFlowCollector(collector))
            }

            class ScheduleFlowCollector<T>(private val collector: FlowCollector<Msg>)
                : FlowCollector<Result<Pair<List<T>, Boolean>>> {
                override suspend fun emit(resultThrow: Result<Pair<List<T>, Boolean>>) {
                    val msg = resultThrow.fold(
                        onSuccess = { (list, hasNextPage) ->
                            Msg.ScheduleLoaded(
                                if (list.isEmpty()) LoadState.Empty else list
                                    .toContent(hasNextPage))
                        },
                        onFailure = {
                            when (it) {
                                is NetworkException -> Msg.ScheduleNetworkError
                                else -> Msg.ScheduleError
                            }
                        }
                    )
                    collector.emit(msg)
                }
            }

        }

        /**
         * Maps the single venue result to a message.
         */
        class VenueFlow(private val source: Flow<Result<NearVenue>>) : Flow<Msg> {
            override suspend fun collect(collector: FlowCollector<Msg>) {
                source.collect(VenueFlowCollector(collector))
            }

            class VenueFlowCollector(private val collector: FlowCollector<Msg>)
                : FlowCollector<Result<NearVenue>> {
                override suspend fun emit(resultThrow: Result<NearVenue>) {
                    val msg = resultThrow.fold(
                        onSuccess = { result -> Msg.VenueLoaded(LoadState.Content(result, Unit))},
                        onFailure = { ex ->
                            when (ex) {
                                is NetworkException -> Msg.VenueNetworkError
                                else -> Msg.VenueError
                            }
                        }
                    )
                    collector.emit(msg)
                }
            }
        }
    }
}
