/*
 * Holds a venue's events and schedule lists and drives their loading, paging, likes, tab and date
 * filter as a FlowerStore. VenueEventsActor turns each intention into a flow of effects or null.
 * The reducer folds each effect into State, and the outputs function turns some intentions and
 * effects into Output for the screen. The intentions function feeds Reload back in after a date
 * change. The store starts by sending InitLoad. The actor picks a first page or a further page
 * from the count of items the given state already holds.
 */
package venueevents

import auth.AuthService
import app.content.Event
import app.domain.event.PosterSection
import app.domain.event.ScheduleDay
import app.feed.EventLikeMapper
import app.feed.ToggleEventLikeInteractor
import app.flower.FlowerStore
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import ui.loadstate.dataOrNull
import ui.loadstate.dataSize
import ui.loadstate.totalItemCount
import ui.loadstate.withPagination
import venueevents.VenueEventsFeature.Effect
import venueevents.VenueEventsFeature.Intention
import venueevents.VenueEventsFeature.Output
import venueevents.VenueEventsFeature.State

class VenueEventsFeature(
    venueId: Int,
    venueTitle: String,
    venueAlias: String,
    venueKindAlias: String,
    from: LocalDate?,
    to: LocalDate?,
    venueEventsType:PosterSection,
    events: List<Event>,
    schedules: List<ScheduleDay>,
    authService: AuthService,
    likeEvent: ToggleEventLikeInteractor,
    setLikes: EventLikeMapper,
    getVenueScheduleInteractor: VenueScheduleInteractor,
    getEventsByVenueInteractor: EventsByVenueInteractor
) : FlowerStore<Intention, Effect, State, Output>(
    initialState = State(
        venueId = venueId,
        venueTitle = venueTitle,
        venueAlias = venueAlias,
        venueKindAlias = venueKindAlias,
        venueEventsType = venueEventsType,
        from = from,
        to = to,
        eventsState = when {
            /**
             * With both dates set, the passed events are not used and the list starts as Loading,
             * because InitLoad fetches it for those dates.
             */
            from != null && to != null -> LoadState.Loading
            /**
             * Without a full range, the passed events show at once, marked as having more to load.
             * An empty list gives Empty.
             */
            events.isEmpty() -> LoadState.Empty
            else -> LoadState.Content(events, LoadMoreState.MoreAvailable)
        },
        schedulesState = when {
            // The same choice is made for schedules, separately from the events.
            from != null && to != null -> LoadState.Loading
            schedules.isEmpty() -> LoadState.Empty
            else -> LoadState.Content(schedules, LoadMoreState.MoreAvailable)
        }
    ),
    initialEffect = { flowOf(Intention.InitLoad) },
    actor = VenueEventsActor(authService,likeEvent,setLikes,getVenueScheduleInteractor,getEventsByVenueInteractor),
    reducer = { effect, state ->
        when (effect) {
            is Effect.EventsGot -> state.copy(eventsState = effect.eventsState)

            // First-page effects replace the whole events state. The More effects below keep the
            // loaded data and change only the pagination marker through withPagination.
            Effect.LoadingEventsStarted -> state.copy(
                eventsState = LoadState.Loading
            )

            Effect.NoInternetErrorEventsOccurred -> state.copy(
                eventsState = LoadState.NetworkUnavailable
            )

            Effect.ErrorEventsOccurred -> state.copy(
                eventsState = LoadState.Error
            )

            Effect.ErrorEventsOccurredMore -> state.copy(
                eventsState = state.eventsState.withPagination(LoadMoreState.ErrorMore)
            )

            Effect.LoadingEventsStartedMore -> state.copy(
                eventsState = state.eventsState.withPagination(LoadMoreState.LoadingMore)
            )

            Effect.NoInternetErrorEventsOccurredMore -> state.copy(
                eventsState = state.eventsState.withPagination(LoadMoreState.NetworkUnavailableMore)
            )

            // The schedule effects mirror the event ones but act on schedulesState.
            Effect.LoadingScheduleStarted -> state.copy(
                schedulesState = LoadState.Loading
            )

            Effect.NoInternetErrorScheduleOccurred -> state.copy(
                schedulesState = LoadState.NetworkUnavailable
            )

            Effect.ErrorSchedulesOccurred -> state.copy(
                schedulesState = LoadState.Error
            )

            is Effect.ScheduleGot -> state.copy(schedulesState = effect.schedulesState)

            Effect.ErrorSchedulesOccurredMore -> state.copy(
                schedulesState = state.schedulesState.withPagination(LoadMoreState.ErrorMore)
            )

            Effect.LoadingScheduleStartedMore -> state.copy(
                schedulesState = state.schedulesState.withPagination(LoadMoreState.LoadingMore)
            )

            Effect.NoInternetErrorScheduleOccurredMore -> state.copy(
                schedulesState = state.schedulesState.withPagination(LoadMoreState.NetworkUnavailableMore)
            )

            // The like flags are set again over the events loaded now, not over those the like was asked on.
            is Effect.EventLiked -> (state.eventsState as? LoadState.Content)?.let {
                // If the events are not Content, for example while loading or after an error, the
                // like yields null instead of a new state.
                state.copy(eventsState = LoadState.Content(setLikes.withLikeFlags(it.data), it.pagination))
            }

            is Effect.TabSelected ->state.copy(
                venueEventsType = effect.venueEventsType
            )

            is Effect.CalendarChanged ->state.copy(
                from = effect.from,
                to = effect.to
            )

            // These two change no state. They exist so that the outputs function can turn them
            // into ShowAnonymousLikeAlert and ShowAuth.
            Effect.AuthShowed,
            Effect.AnonymousLiked -> null
        }
    },
    outputs = { intention, effect, _ ->
        when {
            // Intention checks come first, so the effect is consulted only when the intention maps
            // to no output. ShowAuth can come from the ShowAuth intention or from AuthShowed.
            intention == Intention.NavigateBack ->Output.NavigateBack
            intention is Intention.ShowEvent ->Output.ShowEvent(intention.event)
            intention is Intention.BuyTicket ->Output.ShowEventPurchase(intention.linkToPay)
            intention == Intention.ShowAuth -> Output.ShowAuth
            intention == Intention.ShowCalendar -> Output.ShowCalendar
            effect == Effect.AnonymousLiked -> Output.ShowAnonymousLikeAlert
            effect == Effect.AuthShowed -> Output.ShowAuth
            else -> null
        }
    },
    intentions ={ _, effect, _ ->
        when(effect) {
            is Effect.CalendarChanged -> Intention.Reload
            else -> null
        }
    }
) {

    // The actor does no work for some intentions, and they only yield an output.
    sealed interface Intention {
        data object NavigateBack : Intention
        data class ShowEvent(val event: Event) : Intention
        data object Resumed : Intention

        data object Authorize : Intention
        data object ShowAuth : Intention
        data object ShowCalendar : Intention
        data object Reload : Intention

        data object InitLoad : Intention

        data class SelectTab(val venueEventsType: PosterSection) : Intention
        data class LikeEvent(val event:Event):Intention
        data class BuyTicket(val linkToPay:String):Intention
        data class ChangeDate(val from:LocalDate?,val to:LocalDate?):Intention

        data object GetEvents : Intention
        data object RetryEvents : Intention
        data object LoadMoreEvents : Intention

        data object GetSchedule : Intention
        data object RetrySchedule : Intention
        data object LoadMoreSchedules : Intention
    }

    sealed interface Effect {
        data class EventsGot(val eventsState: LoadState<List<Event>, LoadMoreState>) : Effect
        data object NoInternetErrorEventsOccurred:Effect
        data object ErrorEventsOccurred:Effect
        data object LoadingEventsStarted:Effect

        data object NoInternetErrorEventsOccurredMore:Effect
        data object ErrorEventsOccurredMore:Effect
        data object LoadingEventsStartedMore:Effect

        data class ScheduleGot(val schedulesState: LoadState<List<ScheduleDay>, LoadMoreState>) : Effect
        data object NoInternetErrorScheduleOccurred:Effect
        data object ErrorSchedulesOccurred:Effect
        data object LoadingScheduleStarted:Effect

        data object NoInternetErrorScheduleOccurredMore:Effect
        data object ErrorSchedulesOccurredMore:Effect
        data object LoadingScheduleStartedMore:Effect

        data object EventLiked:Effect

        data object AnonymousLiked:Effect
        data object AuthShowed:Effect

        data class TabSelected(val venueEventsType:PosterSection):Effect
        data class CalendarChanged(val from:LocalDate?,val to:LocalDate?):Effect
    }

    sealed interface Output {
        data object NavigateBack: Output
        data class ShowEvent(val event: Event): Output
        data object ShowAnonymousLikeAlert: Output
        data class ShowEventPurchase(val url:String) : Output
        data object ShowAuth : Output
        data object ShowCalendar : Output
    }

    // The optional from and to dates are sent with every request for both lists.
    data class State(
        val venueId:Int,
        val venueTitle:String,
        val venueAlias:String,
        val venueKindAlias:String,
        val venueEventsType:PosterSection,
        val from:LocalDate?,
        val to:LocalDate?,
        val eventsState:LoadState<List<Event>, LoadMoreState>,
        val schedulesState:LoadState<List<ScheduleDay>, LoadMoreState>,
    )

    // The store calls this function object with each intention and the current state.
    class VenueEventsActor(
        private val authService: AuthService,
        private val likeEvent:ToggleEventLikeInteractor,
        private val setLikes: EventLikeMapper,
        private val getVenueScheduleInteractor: VenueScheduleInteractor,
        private val getEventsByVenueInteractor: EventsByVenueInteractor
    ) : (Intention, State) -> Flow<Effect>? {

        override fun invoke(intention: Intention, state: State): Flow<Effect>? {
            return when (intention) {

                is Intention.NavigateBack -> null
                is Intention.ShowEvent -> null
                is Intention.BuyTicket ->null
                // The outputs function handles the navigation-only intentions, so the actor
                // returns null for them.
                Intention.ShowCalendar -> null

                // Loads both lists, each from its current item count.
                Intention.InitLoad -> loadAll(state)

                is Intention.LikeEvent -> likeEvent(intention.event, state)

                Intention.Authorize -> authorize()
                Intention.ShowAuth -> null

                // Get, retry and load-more all pass the number of events already held as the page.
                // A count of 0 gives the first-page effects, and any other count gives the More
                // effects.
                Intention.GetEvents -> loadEvents(state, state.eventsState.dataSize())
                Intention.RetryEvents -> loadEvents(state,state.eventsState.dataSize())
                Intention.LoadMoreEvents -> loadEvents(state, state.eventsState.dataSize())

                // Schedules use totalItemCount of their state as the page, where events use
                // dataSize.
                Intention.GetSchedule -> loadSchedules(state, state.schedulesState.totalItemCount())
                Intention.RetrySchedule -> loadSchedules(state, state.schedulesState.totalItemCount())
                Intention.LoadMoreSchedules -> loadSchedules(state, state.schedulesState.totalItemCount())

                // On resume the work goes to resumeEventsState, which gets the flow's collector
                // and this actor.
                Intention.Resumed -> loadOnResume(state)

                is Intention.SelectTab ->flowOf(Effect.TabSelected(intention.venueEventsType))
                is Intention.ChangeDate -> flowOf(Effect.CalendarChanged(intention.from,intention.to))

                // Reload is fed in after CalendarChanged and fetches both lists from page 0, so
                // the first-page effects replace the old data.
                Intention.Reload -> reload(state)
            }
        }

        /**
         * Emits AuthShowed only for an unauthorized user. Otherwise the flow completes empty and
         * nothing changes.
         */
        private fun authorize() = flow {
            if (!authService.isAuthorized()) {
                emit(Effect.AuthShowed)
            }
        }

        /**
         * Requests 10 events at the given page value. Each optional date is sent as midnight UTC,
         * and a null date is sent as null. Loading is announced before the request, and a failure
         * becomes one error effect, so the failure ends only this flow.
         */
        private fun loadEvents(
            state: State,
            page: Int,
        ) = GetEventsFlow(getEventsByVenueInteractor.getEventsByVenue(
            state.venueId,
            state.from?.atStartOfDay(ZoneOffset.UTC),
            state.to?.atStartOfDay(ZoneOffset.UTC),
            page,
            10
        ), page, state)
        .onStart {
            emit(
                if (page == 0)
                    Effect.LoadingEventsStarted
                else
                    Effect.LoadingEventsStartedMore
            )
        }.catch {
            // NoInternetException gives the no-connection effects, and any other throwable gives
            // the general error ones. For example, a network failure at page 10 emits
            // NoInternetErrorEventsOccurredMore, which keeps the 10 loaded events.
            val effect = when (it) {
                is NoInternetException -> {
                    if (page == 0)
                        Effect.NoInternetErrorEventsOccurred
                    else
                        Effect.NoInternetErrorEventsOccurredMore
                }
                else -> {
                if (page == 0)
                    Effect.ErrorEventsOccurred
                else
                    Effect.ErrorEventsOccurredMore
                }
            }
            emit(effect)
        }
        /**
         * Works like loadEvents for schedules, but the request is keyed by venue alias and kind
         * alias. The actor is passed along with the state and page.
         */
        private fun loadSchedules(
            state: State,
            page: Int,
        ) = GetScheduleFlow(getVenueScheduleInteractor.getVenueSchedule(
            state.venueAlias,
            state.venueKindAlias,
            state.from?.atStartOfDay(ZoneOffset.UTC),
            state.to?.atStartOfDay(ZoneOffset.UTC),
            page,
            10
        ), this, state, page)
        .onStart {
            emit(
                if (page == 0)
                    Effect.LoadingScheduleStarted
                else
                    Effect.LoadingScheduleStartedMore
            )
        }.catch {
            // Chooses the error effect by the same rules as loadEvents.
            val effect = when (it) {
                is NoInternetException -> {
                    if (page == 0)
                        Effect.NoInternetErrorScheduleOccurred
                    else
                        Effect.NoInternetErrorScheduleOccurredMore
                }
                else -> {
                    if (page == 0)
                        Effect.ErrorSchedulesOccurred
                    else
                        Effect.ErrorSchedulesOccurredMore
                }
            }
            emit(effect)
        }

        // For a further page, merges the new days into the loaded ones, one entry per day and no repeated events
        internal fun groupEventsByDate(state: State,eventsList:List<ScheduleDay>,page:Int):List<ScheduleDay> {
            // When nothing is loaded yet, the new days are returned unchanged, whatever the page.
            val previousSchedules=state.schedulesState.dataOrNull() ?: return eventsList
            val schedulesList= if(page!= 0)
                // For a later page, eventsList holds the new page's days (GetScheduleCollector).
                // Grouping by day merges them with the loaded ones, and distinctBy on eventId
                // drops repeats. Example: loaded [Mon(a), Tue(b)] and a
                // page with [Tue(c), Wed(d)] give Mon(a), Tue(b, c), Wed(d).
                previousSchedules.plus(eventsList).groupBy { it.day }
                    .map {
                        // distinctBy keeps the first entry for each eventId, and the loaded days
                        // come before the new ones in the list. So on a repeat the loaded entry
                        // wins over the new one.
                        ScheduleDay(
                            day = it.key,
                            schedules = it.value.flatMap { item -> item.schedules }
                                .distinctBy { schedules -> schedules.eventId }.sortedWith(EventDateComparator())
                        )
                    }.sortedWith(EventTimeComparator())
            else
                eventsList
            return schedulesList
        }

        /**
         * merge runs both loads at once and passes on their effects as they arrive. Each load
         * catches its own failure, so an error in one list does not stop the other.
         */
        private fun loadAll(state: State) = merge(
            loadEvents(state,state.eventsState.dataSize()),
            loadSchedules(state,state.schedulesState.totalItemCount()),

            )

        private fun reload(state: State) = merge(
            loadSchedules(state,0),
            loadEvents(state, 0)
        )

        /**
         * Anonymous users get AnonymousLiked, which becomes ShowAnonymousLikeAlert. A failed toggle
         * emits nothing, so the list keeps its old flags.
         */
        private fun likeEvent(event:Event,state: State): Flow<Effect> {
            // Authorization is checked once, when the intention is handled, and not again when the
            // toggle completes.
            return when (authService.isAuthorized()) {
                false -> flowOf(Effect.AnonymousLiked)
                true -> {
                    // The event's current flag is passed with its id, so the interactor can tell
                    // which way to toggle.
                    val likeOrDislikeFlow = likeEvent.toggleLike(event.id,event.isLiked)
                    flow {
                        likeOrDislikeFlow.collect {
                            // Each successful result emits EventLiked, and the reducer then
                            // applies the like flags again to the loaded events.
                            if (it.isSuccess) {
                                emit(Effect.EventLiked)
                            }
                        }
                    }
                }

            }
        }

        private fun loadOnResume(state: State) = flow {
            resumeEventsState(state, this@VenueEventsActor)
        }

        /** The like flags refreshed over the loaded events ([resumeEventsState] calls it once some are loaded). */
        fun setLikes(state: State) = rehydrateEvents(state)

        private fun rehydrateEvents(state: State): Flow<Effect> {
            // Precondition: eventsState must be Content, or this cast throws.
            val eventsState = state.eventsState as LoadState.Content<List<Event>, LoadMoreState>
            val eventsWithUpdatedLikesInfo = setLikes.withLikeFlags(eventsState.data)
            // Only the like flags change, and the pagination marker is kept.
            return flowOf(Effect.EventsGot(LoadState.Content(eventsWithUpdatedLikesInfo,eventsState.pagination )))
        }
    }
}
