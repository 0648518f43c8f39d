/*
 * Drives a person's schedule screen as a store: the constructor chooses the starting state, and
 * the store then fires GetSchedule once. Actor turns each intention into a flow of effects, backed
 * by the schedule interactor. The reducer folds those effects into State. Navigation, calendar and
 * purchase intentions become one-shot labels. A CalendarChanged effect is fed back as a Reload
 * intention. Paging is offset-based: each request asks for 10 items starting at the current total
 * item count, and later pages are merged into the loaded days rather than replacing them.
 */
package personevents

import app.domain.event.ScheduleDay
import app.flower.FlowerStore
import errors.NetworkException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import personevents.PersonEventsFeature.Effect.CalendarChanged
import personevents.PersonEventsFeature.Effect.ErrorSchedulesOccurred
import personevents.PersonEventsFeature.Effect.ErrorSchedulesOccurredMore
import personevents.PersonEventsFeature.Effect.LoadingScheduleStarted
import personevents.PersonEventsFeature.Effect.LoadingScheduleStartedMore
import personevents.PersonEventsFeature.Effect.NoInternetErrorScheduleOccurred
import personevents.PersonEventsFeature.Effect.NoInternetErrorScheduleOccurredMore
import personevents.PersonEventsFeature.Effect.ScheduleGot
import personevents.PersonEventsFeature.Effect
import personevents.PersonEventsFeature.Intention
import personevents.PersonEventsFeature.Label
import personevents.PersonEventsFeature.State
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import ui.loadstate.dataOrNull
import ui.loadstate.toContent
import ui.loadstate.totalItemCount
import ui.loadstate.withPagination
import java.time.LocalDate
import java.time.ZoneOffset

class PersonEventsFeature(
    personId: Int,
    calendarStart: LocalDate?,
    calendarEnd: LocalDate?,
    schedules: List<ScheduleDay>,
    getPersonScheduleInteractor: GetPersonScheduleInteractor
) : FlowerStore<Intention, Effect, State, Label>(
    initialState = State(
        personId = personId,
        from = calendarStart,
        to = calendarEnd,
        schedulesState = when {
            /**
             * When both calendar bounds are given, the passed schedules are ignored and the screen
             * starts in Loading. Otherwise an empty list starts as Empty, and a non-empty list
             * starts as Content with more items assumed available.
             */
            calendarStart != null && calendarEnd != null -> LoadState.Loading
            schedules.isEmpty() -> LoadState.Empty
            else -> LoadState.Content(schedules, LoadMoreState.MoreAvailable)
        }
    ),
    initialEffects = { flowOf<Intention>(Intention.GetSchedule) },
    effectFlow = Actor(getPersonScheduleInteractor),
    reducer = { effect, state ->
        when (effect) {
            // First-page effects replace the whole schedulesState, discarding any loaded data.
            LoadingScheduleStarted -> state.copy(
                schedulesState = LoadState.Loading
            )

            NoInternetErrorScheduleOccurred -> state.copy(
                schedulesState = LoadState.NetworkUnavailable,
            )

            ErrorSchedulesOccurred -> state.copy(
                schedulesState = LoadState.Error,
            )

            is ScheduleGot -> state.copy(
                schedulesState = effect.schedulesState
            )

            // Pagination effects keep the loaded list and only swap its load-more marker through
            // withPagination.
            ErrorSchedulesOccurredMore -> state.copy(
                schedulesState = state.schedulesState.withPagination(LoadMoreState.MoreError)
            )

            LoadingScheduleStartedMore -> state.copy(
                schedulesState = state.schedulesState.withPagination(LoadMoreState.IsLoading)
            )

            NoInternetErrorScheduleOccurredMore -> state.copy(
                schedulesState = state.schedulesState.withPagination(LoadMoreState.MoreNetworkError)
            )

            is CalendarChanged -> state.copy(
                from = effect.from,
                to = effect.to
            )
        }
    },

    sideEffectMapper = { intention, _, _ ->
        when (intention) {
            // Only these intentions produce labels; a null result means no label is sent.
            Intention.NavigateBack -> Label.NavigateBackEffect

            is Intention.BuyTicket -> Label.ShowEventPurchase(intention.linkToPay)
            Intention.ShowCalendar -> Label.ShowCalendarEffect
            else -> null
        }
    },
    intentionMapper = { _, effect, _ ->
        when (effect) {
            is CalendarChanged -> Intention.Reload
            else -> null
        }
    }
) {

    class Actor(
        private val getPersonScheduleInteractor: GetPersonScheduleInteractor
    ) : (Intention, State) -> Flow<Effect>? {
        /**
         * Returning null means the intention produces no effects. This holds for the label-only
         * intentions NavigateBack, BuyTicket and ShowCalendar.
         */
        override fun invoke(intention: Intention, state: State): Flow<Effect>? = when (intention) {
            Intention.NavigateBack, is Intention.BuyTicket -> null
            // Retry and GetSchedule take their offset from the items already loaded. With 10 items
            // shown, the request starts at offset 10 and its errors are reported as "More"
            // effects. Reload always uses offset 0, so a date change refetches from scratch.
            Intention.RetrySchedule -> loadSchedules(state, state.schedulesState.totalItemCount)
            Intention.GetSchedule -> loadSchedules(state, state.schedulesState.totalItemCount)

            is Intention.ChangeDate -> flowOf(
                CalendarChanged(
                    intention.from,
                    intention.to,
                )
            )

            is Intention.Reload -> loadSchedules(state, offset = 0)
            Intention.LoadMoreSchedules -> loadSchedules(state, offset = state.schedulesState.totalItemCount)
            Intention.ShowCalendar -> null
        }

        /**
         * Emits a loading effect first, then maps each interactor Result to ScheduleGot or to an
         * error effect. Dates are passed as midnight UTC. Any offset above zero selects the "More"
         * variant of each effect, so failures while paging keep the existing list. The state used
         * for merging is the snapshot captured when the intention was handled.
         */
        private fun loadSchedules(
            state: State,
            offset: Int
        ): Flow<Effect> {
            return getPersonScheduleInteractor(
                personId = state.personId,
                from = state.from?.atStartOfDay(ZoneOffset.UTC),
                to = state.to?.atStartOfDay(ZoneOffset.UTC),
                offset = offset,
                limit = 10
            )
                .map { result ->
                    result.fold(
                        onSuccess = { (data, canLoadMore) ->
                            val filteredList = state.filterSchedules(data, offset)

                            ScheduleGot(
                                schedulesState = if (filteredList.isEmpty()) {
                                    // With offset above zero and data already loaded, the filtered
                                    // list holds both old and new days. It can therefore only be
                                    // empty when both sources are empty.
                                    LoadState.Empty
                                } else {
                                    filteredList.toContent(canLoadMore = canLoadMore)
                                }
                            )
                        },
                        onFailure = { exception ->
                            when (exception) {
                                is NetworkException -> if (offset > 0) NoInternetErrorScheduleOccurredMore else NoInternetErrorScheduleOccurred
                                else -> if (offset > 0) ErrorSchedulesOccurredMore else ErrorSchedulesOccurred
                            }
                        }
                    )
                }
                .onStart {
                    // Emitted before the interactor produces anything, so the UI shows loading
                    // before the first result arrives.
                    emit(
                        if (offset > 0) LoadingScheduleStartedMore else LoadingScheduleStarted
                    )
                }.catch {
                    // Handles exceptions thrown by the upstream flow itself, which the Result fold
                    // does not see. These are always reported as generic errors, never as network
                    // errors.
                    emit(
                        if (offset > 0) ErrorSchedulesOccurredMore else ErrorSchedulesOccurred
                    )
                }
        }

        /**
         * Merges a fetched page into the snapshot's loaded days. The page replaces everything when
         * offset is 0 or nothing is loaded.
         */
        private fun State.filterSchedules(
            data: List<ScheduleDay>,
            offset: Int
        ): List<ScheduleDay> {
            val previousSchedules: List<ScheduleDay>? =
                this.schedulesState.dataOrNull<List<ScheduleDay>, _>()
            return if (offset == 0 || previousSchedules == null) {
                data
            } else {
                // Groups entries by date, so a day split across two pages becomes one entry.
                val resultMap = LinkedHashMap<LocalDate, MutableList<ScheduleDay>>()

                // объединяем данные
                val combinedData = previousSchedules + data
                // Previous data comes first, so when distinctBy drops duplicate eventIds, the
                // already-loaded copy wins. For example, a loaded day 1 with [A, B] plus a page
                // with day 1 [B, C] and day 2 [D] gives day 1 [A, B, C] sorted by start time, then
                // day 2 [D].
                combinedData.forEach { day ->
                    resultMap.getOrPut(day.day) { mutableListOf() }.add(day)
                }

                // преобразуем в итоговый список с сортировкой
                resultMap.map { (date, scheduleItems) ->
                    val allSchedules = scheduleItems.flatMap { it.schedules }
                        .distinctBy { it.eventId }
                        .sortedBy { it.startDateTime }
                    // Days are then ordered by date, so the result does not depend on the order in
                    // which pages arrived.
                    ScheduleDay(date, allSchedules)
                }.sortedBy { it.day }
            }
        }

    }

    // Inputs from the UI, and Reload, which the store feeds back itself after a calendar change.
    sealed interface Intention {
        data object GetSchedule : Intention
        data object RetrySchedule : Intention
        data object NavigateBack : Intention
        /**
         * Either bound may be null. A null bound is passed on to the interactor as a null time.
         */
        data class ChangeDate(val from: LocalDate?, val to: LocalDate?) : Intention
        data object LoadMoreSchedules : Intention
        data object Reload : Intention
        data class BuyTicket(val linkToPay: String) : Intention
        data object ShowCalendar : Intention
    }

    // Results of intentions, consumed only by the reducer.
    sealed interface Effect {
        data object LoadingScheduleStarted : Effect
        data object LoadingScheduleStartedMore : Effect
        data object NoInternetErrorScheduleOccurred : Effect
        data object NoInternetErrorScheduleOccurredMore : Effect
        data object ErrorSchedulesOccurred : Effect
        data object ErrorSchedulesOccurredMore : Effect

        /**
         * Updates only the date range; the following Reload does the fetching.
         */
        data class CalendarChanged(val from: LocalDate?, val to: LocalDate?) : Effect
        data class ScheduleGot(
            val schedulesState: LoadState<List<ScheduleDay>, LoadMoreState>
        ) : Effect
    }

    // The dates bound the interactor query, and personId stays fixed for the store's lifetime.
    data class State(
        val personId: Int,
        val from: LocalDate?,
        val to: LocalDate?,
        val schedulesState: LoadState<List<ScheduleDay>, LoadMoreState>,
    )

    // One-shot outputs for the UI, produced only by the sideEffectMapper.
    sealed interface Label {
        data object NavigateBackEffect : Label
        data object ShowCalendarEffect : Label

        /**
         * Carries BuyTicket's linkToPay unchanged.
         */
        data class ShowEventPurchase(val url: String) : Label
    }

    companion object
}
