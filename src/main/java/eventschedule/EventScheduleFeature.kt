/*
 * Drives an event's schedule screen as a store. Intentions go to EventScheduleActor, which turns
 * them into flows of effects. reduce folds each effect into an immutable State, and mapToLabel
 * turns intentions or effects into one-off navigation labels. Loading begins with the single
 * GetSchedule intention emitted at start, and items arrive in chunks of 15. The first request and
 * every later one share one path and are told apart only by whether the offset of items already
 * held is zero.
 */
package eventschedule

import analytics.DebugLogger
import app.content.EventStatus
import app.domain.event.ScheduleDay
import app.feed.EventDetailScheduleInteractor
import app.flower.FlowerStore
import network.NetworkService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The initial State holds only the id and title; the actor receives the payment link and event
 * status and forwards them on every schedule request.
 */
class EventScheduleFeature(
    externalId: Long,
    title: String,
    linkToPay: String,
    eventStatus: EventStatus,
    getEventDetailScheduleInteractor: EventDetailScheduleInteractor,
    analyticsService: DebugLogger,
    networkService: NetworkService
) : FlowerStore<
    EventScheduleFeature.Intention,
    EventScheduleFeature.Effect,
    EventScheduleFeature.State,
    EventScheduleFeature.Label
    >(
    State(externalId = externalId, title = title),
    ::initialIntentions,
    EventScheduleActor(
        getEventDetailScheduleInteractor,
        analyticsService,
        linkToPay,
        networkService,
        eventStatus
    ),
    ::reduce,
    ::mapToLabel,
) {

    // Each paired flag, such as isLoading and isLoadingMore, tracks the same condition for the
    // first load and for later loads, so a failed load-more leaves the schedules already held
    // untouched.
    data class State(
        val externalId: Long,
        val title: String,
        val schedules: List<ScheduleDay> = emptyList(),
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val hasNextPage: Boolean = false,
        val isLoadingMore: Boolean = false,
        val isErrorMore: Boolean = false,
        val isNetworkNotAvailable: Boolean = false,
        val isNetworkNotAvailableMore: Boolean = false
    )

    sealed interface Intention {
        data object Retry : Intention
        data object GetSchedule : Intention
        data object LoadMore : Intention
        data object NavigateBack : Intention
        /**
         * Carries its own link, and mapToLabel opens this one rather than the link given to the
         * actor.
         */
        class OpenPayment(val linkToPay: String) : Intention
    }

    sealed interface Effect {
        data object LoadingStarted : Effect
        data object LoadingStartedMore : Effect
        data object ErrorOccurred : Effect
        data object ErrorOccurredMore : Effect
        data object NoInternetErrorOccurred : Effect
        data object NoInternetErrorOccurredMore : Effect
        /**
         * schedules is the complete list to show, already merged with earlier days after a
         * load-more, and it replaces State.schedules.
         */
        class SchedulesLoaded(val schedules: List<ScheduleDay>, val hasMore: Boolean) : Effect
        class OpenLink(val link: String) : Effect
    }

    sealed interface Label {
        data object NavigateBack : Label
        class OpenUrl(val url: String) : Label
    }

    class EventScheduleActor(
        private val getEventDetailScheduleInteractor: EventDetailScheduleInteractor,
        private val analyticsService: DebugLogger,
        private val linkToPay: String,
        private val networkService: NetworkService,
        private val eventStatus: EventStatus
    ) : (Intention, State) -> Flow<Effect>? {
        /**
         * Only the loading intentions produce effects; NavigateBack and OpenPayment return null
         * and are handled by mapToLabel alone.
         */
        override fun invoke(intention: Intention, state: State): Flow<Effect>? = when (intention) {
            // Retry is not tied to the first chunk: once 15 items are held, Retry asks for offset
            // 15 just as LoadMore does.
            Intention.Retry, Intention.GetSchedule, Intention.LoadMore -> {
                val schedules = state.schedules
                // The offset is the number of items already loaded
                getSchedule(state, schedules.flatMap { it.schedules }.size)
            }

            Intention.NavigateBack -> null
            is Intention.OpenPayment -> null
        }

        /**
         * page is an item offset, not a page number, and it decides every branch. With two days
         * holding 10 and 5 items it is 15, so the More effects are emitted and results are merged;
         * with nothing loaded it is 0 and results replace the list.
         */
        private fun getSchedule(state: State, page: Int): Flow<Effect> = flow {
            // Without network no request is made, and one no-internet effect is the only emission.
            if (networkService.isNetworkAvailable()) {
                emitAll(
                    getEventDetailScheduleInteractor.observeSchedule(
                        state.externalId,
                        page,
                        15,
                        eventStatus,
                        linkToPay
                    ).map { result ->
                        result.fold(
                            onSuccess = { (schedules, hasMore) ->
                                val finalSchedules = if (page > 0) {
                                    // Merges onto the schedules captured when the intention
                                    // arrived, so every emission from the interactor is merged
                                    // onto that same base.
                                    val temp = state.schedules
                                    mergeSchedules(temp, schedules)
                                } else {
                                    schedules
                                }
                                Effect.SchedulesLoaded(finalSchedules, hasMore)
                            },
                            onFailure = { error ->
                                analyticsService.logError(error)
                                if (page > 0) Effect.ErrorOccurredMore else Effect.ErrorOccurred
                            }
                        )
                    }.onStart {
                        // Emitted before the first result so the reducer clears the previous error
                        // and no-internet flags of the matching set.
                        emit(if (page > 0) Effect.LoadingStartedMore else Effect.LoadingStarted)
                    }.catch { throwable ->
                        analyticsService.logError(throwable)
                        // catch handles exceptions thrown upstream, while failures delivered as a
                        // Result go through onFailure; both log and emit the same error effect.
                        emit(if (page > 0) Effect.ErrorOccurredMore else Effect.ErrorOccurred)
                    }
                )

            } else {
                emit(if (page > 0) Effect.NoInternetErrorOccurredMore else Effect.NoInternetErrorOccurred)
            }
        }

        // Groups the days by date, joining their items sorted by start time
        private fun mergeSchedules(
            existing: List<ScheduleDay>,
            new: List<ScheduleDay>
        ): List<ScheduleDay> {
            // Items are not de-duplicated, so an item present in both lists appears twice; because
            // sortedBy is stable, items with equal start times keep existing before new.
            val allSchedules = existing + new

            // A day split across two chunks, such as one that ends the first 15 items and
            // continues in the next, becomes a single ScheduleDay.
            return allSchedules.groupBy { it.day }
                .map { (day, scheduleDays) ->
                    val allItems = scheduleDays.flatMap { it.schedules }

                    ScheduleDay(day, allItems.sortedBy { it.startDateTime })
                }
                .sortedBy { it.day }
        }
    }

    companion object {
        private fun initialIntentions(): Flow<Intention> {
            // Starts the first load as soon as the store starts.
            return flowOf(Intention.GetSchedule)
        }

        /**
         * Each effect touches only its own flag set. SchedulesLoaded clears the loading and error
         * flags of both sets, while the no-internet flags are cleared only by the loading-started
         * effects, which the actor emits before any result.
         */
        private fun reduce(effect: Effect, state: State): State {
            return when (effect) {
                is Effect.SchedulesLoaded -> state.copy(
                    schedules = effect.schedules,
                    isLoading = false,
                    isError = false,
                    hasNextPage = effect.hasMore,
                    isLoadingMore = false,
                    isErrorMore = false
                )

                Effect.LoadingStarted -> state.copy(
                    isLoading = true,
                    isError = false,
                    isNetworkNotAvailable = false
                )

                Effect.ErrorOccurred -> state.copy(
                    isLoading = false,
                    isError = true,
                    isNetworkNotAvailable = false
                )

                Effect.NoInternetErrorOccurred -> state.copy(
                    isLoading = false,
                    isError = false,
                    isNetworkNotAvailable = true
                )

                Effect.LoadingStartedMore -> state.copy(
                    isLoadingMore = true,
                    isErrorMore = false,
                    isNetworkNotAvailableMore = false
                )

                Effect.ErrorOccurredMore -> state.copy(
                    isLoadingMore = false,
                    isErrorMore = true,
                    isNetworkNotAvailableMore = false
                )

                Effect.NoInternetErrorOccurredMore -> state.copy(
                    isLoadingMore = false,
                    isErrorMore = false,
                    isNetworkNotAvailableMore = true
                )

                is Effect.OpenLink -> state
            }
        }

        /**
         * Checks run in order, so NavigateBack wins over any effect; labels go to the UI and never
         * change State.
         */
        private fun mapToLabel(intention: Intention, effect: Effect?, state: State): Label? = when {
            intention == Intention.NavigateBack -> Label.NavigateBack
            effect is Effect.OpenLink -> Label.OpenUrl(effect.link)
            intention is Intention.OpenPayment -> Label.OpenUrl(intention.linkToPay)
            else -> null
        }
    }
}
