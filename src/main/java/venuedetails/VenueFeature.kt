/*
 * Runs the venue page as a store: it loads the venue, its events and its schedule, and it turns
 * the user's actions into state changes and one-off screen commands. IntentionHandler takes each
 * intention with the current State and gives a flow of VenueEffect. The reducer folds each effect
 * into a new State. The side-effect mapper turns some intentions and effects into News for the
 * host. The intention mapper feeds one intention back: GetSchedule, once the venue has loaded.
 * That order is needed because the schedule request takes the aliases of the loaded venue.
 */
package venuedetails

import auth.AuthService
import app.content.Event
import app.content.NearVenue
import app.content.Venue2
import app.feed.EventLikeMapper
import app.feed.ToggleEventLikeInteractor
import app.flower.FlowerStore
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import ui.loadstate.dataOrNull
import ui.loadstate.listOrEmpty
import ui.loadstate.paginationOrDefault
import app.domain.event.PosterSection
import app.domain.event.ScheduleDay
import platform.NetworkMonitor
import errors.NetworkException
import kotlinx.coroutines.flow.FlowCollector
import ui.loadstate.toContent
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import java.time.ZonedDateTime
import app.domain.event.EventId
import venuedetails.VenueFeature.News as VenueAction
import venuedetails.VenueFeature.VenueEffect
import venuedetails.VenueFeature.Action as VenueIntention
import venuedetails.VenueFeature.State as VenueState

/**
 * Starts with all three parts in Loading and the venue passed in, then emits InitLoad so loading
 * begins as soon as the store runs.
 */
class VenueFeature(
    eventVenue: Venue2,
    authService: AuthService,
    shareService: NetworkMonitor,
    likeEvent: ToggleEventLikeInteractor,
    setLikes: EventLikeMapper,
    getVenueScheduleInteractor: GetVenueScheduleInteractor,
    getVenueInteractor: GetVenueInteractor,
    getEventsByVenueInteractor: GetEventsByVenueInteractor,
) : FlowerStore<VenueIntention, VenueEffect, VenueState, VenueAction>(
    initialData = VenueState(
        eventVenue = eventVenue,
        venueState = LoadState.Loading,
        eventsState = LoadState.Loading,
        schedulesState = LoadState.Loading,
    ),
    initialEffects = {
        flowOf(VenueIntention.InitLoad)
    },
    transformIntentionToEffect = IntentionHandler(
        authService = authService,
        shareService = shareService,
        likeEvent = likeEvent,
        setLikes = setLikes,
        getVenueScheduleInteractor = getVenueScheduleInteractor,
        getVenueInteractor = getVenueInteractor,
        getEventsByVenueInteractor = getEventsByVenueInteractor,
    ),
    reducer = { effect, state ->
        when (effect) {
            // Venue effects touch only venueState, so a venue retry never resets the events or the
            // schedule.
            VenueEffect.LoadingVenueStarted -> state.copy(venueState = LoadState.Loading)
            VenueEffect.ErrorVenueOccurred -> state.copy(venueState = LoadState.Error)
            VenueEffect.NoInternetErrorVenueOccurred -> state.copy(venueState = LoadState.NetworkUnavailable)
            is VenueEffect.VenueStateLoaded -> state.copy(venueState = effect.venueState)

            // Event effects touch only eventsState, so the events list can fail or reload while
            // the venue stays shown.
            VenueEffect.LoadingEventsStarted -> state.copy(eventsState = LoadState.Loading)
            VenueEffect.ErrorEventsOccurred -> state.copy(eventsState = LoadState.Error)
            VenueEffect.NoInternetErrorEventsOccurred -> state.copy(eventsState = LoadState.NetworkUnavailable)
            is VenueEffect.EventsLoaded -> state.copy(eventsState = effect.eventsState)

            // Schedule effects touch only schedulesState, in the same way as the venue and events
            // groups above.
            VenueEffect.LoadingScheduleStarted -> state.copy(schedulesState = LoadState.Loading)
            VenueEffect.ErrorSchedulesOccurred -> state.copy(schedulesState = LoadState.Error)
            VenueEffect.NoInternetErrorScheduleOccurred -> state.copy(schedulesState = LoadState.NetworkUnavailable)
            is VenueEffect.SchedulesLoaded -> state.copy(schedulesState = effect.schedulesState)

            is VenueEffect.AuthResult2 -> state.copy(isAuthenticated = effect.authenticated)

            is VenueEffect.VenueEventsTypeChanged -> state.copy(venueEventsType = effect.venueEventsType)

            // These effects carry no state; they matter only to the side-effect mapper, which
            // turns them into News.
            VenueEffect.AnonymousLiked,
            is VenueEffect.VenueLoaded,
            VenueEffect.AuthShowed,
                -> null
        }
    },
    sideEffectMapper = { intention, effect, state ->
        when {
            // The conditions are tried from the top and the first match wins, so an intention
            // check here comes before any effect check below it.
            intention == VenueIntention.NavigateBack -> VenueAction.NavigateBack

            intention is VenueIntention.ShowEventDetails -> VenueAction.OpenEvent(intention.event)

            // Events and schedules come from the state at the moment of this effect; if either is
            // not loaded yet, listOrEmpty puts in an empty list.
            effect is VenueEffect.VenueLoaded -> VenueAction.ShowVenue(
                id = effect.id,
                venueTitle = effect.venueTitle,
                venueAlias = effect.venueAlias,
                venueKindAlias = effect.venueKindAlias,
                venueEventsType = effect.venueEventsType,
                photoUrl = effect.photoUrl,
                mapUrl = effect.mapUrl,
                events = state.eventsState.listOrEmpty(),
                schedules = state.schedulesState.listOrEmpty(),
            )

            // Nothing loads for this intention, because the handler returns null; the host opens
            // the page.
            intention == VenueIntention.ShowDescriptionModalPage -> VenueAction.ShowDescriptionModalPage

            // Uses the venue passed in at construction, so copying works before the full venue has
            // loaded.
            intention == VenueIntention.CopyAddress -> VenueAction.VenueInfo(
                title = state.eventVenue.title,
                address = state.eventVenue.address
            )

            // The link is passed on as given; the store does not open it itself.
            intention is VenueIntention.OpenLink -> VenueAction.OpenUrl(intention.linkToPay)

            // This comes from likeEventFlow when no one is signed in.
            effect == VenueEffect.AnonymousLiked -> VenueAction.ShowAnonymousLikeAlert

            // This comes from setLikesFlow, which emits AuthShowed only for a signed-out user.
            effect == VenueEffect.AuthShowed -> VenueAction.ShowAuth

            intention == VenueIntention.ShowAuth -> VenueAction.ShowAuth

            intention == VenueIntention.ShowCalendar -> VenueAction.ShowCalendar

            else -> null
        }
    },
    intentionMapper = { _, effect, _ ->
        when (effect) {
            is VenueEffect.VenueStateLoaded -> VenueIntention.GetSchedule

            is VenueEffect.AuthResult2,
            VenueEffect.ErrorEventsOccurred,
            VenueEffect.ErrorSchedulesOccurred,
            VenueEffect.ErrorVenueOccurred,
            VenueEffect.LoadingEventsStarted,
            VenueEffect.LoadingScheduleStarted,
            VenueEffect.LoadingVenueStarted,
            VenueEffect.NoInternetErrorEventsOccurred,
            VenueEffect.NoInternetErrorScheduleOccurred,
            VenueEffect.NoInternetErrorVenueOccurred,
            is VenueEffect.EventsLoaded,
            is VenueEffect.SchedulesLoaded,
            VenueEffect.AnonymousLiked,
            is VenueEffect.VenueLoaded,
            is VenueEffect.VenueEventsTypeChanged,
            VenueEffect.AuthShowed,
            null,
                -> null
        }
    },
) {

    // Called by the store once for each intention. It returns null for intentions that only lead
    // to News, and a cold flow of effects for the others.
    class IntentionHandler(
        private val authService: AuthService,
        private val shareService: NetworkMonitor,
        private val likeEvent: ToggleEventLikeInteractor,
        private val setLikes: EventLikeMapper,
        private val getVenueScheduleInteractor: GetVenueScheduleInteractor,
        private val getVenueInteractor: GetVenueInteractor,
        private val getEventsByVenueInteractor: GetEventsByVenueInteractor,
    ) :
        Function2<VenueIntention, VenueState, Flow<VenueEffect>?> {
        /**
         * The flow is empty when isAuthorized is true; otherwise it emits a single AuthShowed.
         */
        private fun authorize(isAuthorized: Boolean): Flow<VenueEffect> = flow {
            if(!isAuthorized){
                emit(VenueEffect.AuthShowed)
            }
        }

        /**
         * Builds a VenueLoaded from the loaded venue, the selected section and the optional dates,
         * which the side-effect mapper turns into ShowVenue.
         */
        private fun formVenueDetailArgs(
            model: NearVenue?,
            selectedSection: PosterSection,
            selectedDate: LocalDate?,
            dateRange: LocalDate?
        ): Flow<VenueEffect> = flow {
            // When the venue has not loaded yet, model is null and the flow finishes without
            // emitting anything.
            model?.let {
                val msg = VenueEffect.VenueLoaded(
                    it.id.toInt(),
                    it.title,
                    it.venueAlias,
                    it.venueKindAlias,
                    selectedSection.name,
                    selectedDate?.toString(),
                    dateRange?.toString()
                )
                // A single emission; the flow completes right after it.
                emit(msg)
            }
        }

        /**
         * Wraps the mapping so that Loading comes first and a thrown exception becomes the generic
         * events error.
         */
        private fun getEvents(source: Flow<Result<Pair<List<Event>, Boolean>>>): Flow<VenueEffect> =
            EventsFlow(source)
                .onStart { emit(VenueEffect.LoadingEventsStarted) }
                .catch { emit(VenueEffect.ErrorEventsOccurred) }

        /**
         * This is the schedule version of getEvents: Loading first, and a thrown exception becomes
         * ErrorSchedulesOccurred.
         */
        private fun getSchedule(source: Flow<Result<Pair<List<ScheduleDay>, Boolean>>>): Flow<VenueEffect> =
            ScheduleFlow(source)
                .onStart { emit(VenueEffect.LoadingScheduleStarted) }
                .catch { emit(VenueEffect.ErrorSchedulesOccurred) }

        /**
         * Emits LoadingVenueStarted before the first result of the mapped venue flow.
         */
        private fun getVenue(source: Flow<Result<NearVenue>>): Flow<VenueEffect> =
            VenueFlow(source)
                .onStart { emit(VenueEffect.LoadingVenueStarted) }

        /**
         * Maps the result of the event list fetch to a message.
         * An empty list becomes an empty state.
         */
        class EventsFlow(private val eventsFlow: Flow<Result<Pair<List<Event>,Boolean>>>) : Flow<VenueEffect> {
            /**
             * Each collection collects the source again, so a cold source request runs once per
             * collector.
             */
            override suspend fun collect(collector: FlowCollector<VenueEffect>) {
                eventsFlow.collect(EventsFlowCollector(collector))
            }

            class EventsFlowCollector(private val collector: FlowCollector<VenueEffect>)
                : FlowCollector<Result<Pair<List<Event>, Boolean>>> {
                /**
                 * Each Result becomes exactly one effect. For example, success with an empty list
                 * gives EventsLoaded(Empty); success with two events and true gives content built
                 * by toContent(true); a NetworkException failure gives the no-internet effect; any
                 * other failure gives the generic error.
                 */
                override suspend fun emit(resultThrow: Result<Pair<List<Event>, Boolean>>) {
                    val msg = resultThrow.fold(
                        onSuccess = { (list, hasNextPage) ->
                            VenueEffect.EventsLoaded(
                                if (list.isEmpty()) LoadState.Empty else
                                    list.toContent(hasNextPage))
                        },
                        onFailure = {
                            when (it) {
                                is NetworkException -> VenueEffect.NoInternetErrorEventsOccurred
                                else -> VenueEffect.ErrorEventsOccurred
                            }
                        }
                    )
                    // Passes the mapped effect downstream before the source sends its next result.
                    collector.emit(msg)
                }
            }
        }

        /**
         * Maps schedule results the same way EventsFlow maps events, with schedule-specific
         * effects.
         */
        class ScheduleFlow(private val scheduleFlow: Flow<Result<Pair<List<ScheduleDay>,Boolean>>>) : Flow<VenueEffect> {
            override suspend fun collect(collector: FlowCollector<VenueEffect>) {
                scheduleFlow.collect(ScheduleFlowCollector(collector))
            }

            class ScheduleFlowCollector(private val collector: FlowCollector<VenueEffect>)
                : FlowCollector<Result<Pair<List<ScheduleDay>, Boolean>>> {
                /**
                 * An empty day list gives Empty; otherwise the days become content carrying the
                 * next-page flag. Failures split into a no-internet error and a generic error.
                 */
                override suspend fun emit(resultThrow: Result<Pair<List<ScheduleDay>, Boolean>>) {
                    val msg = resultThrow.fold(
                        onSuccess = { (list, hasNextPage) ->
                            VenueEffect.SchedulesLoaded(
                                if (list.isEmpty()) LoadState.Empty else list
                                    .toContent(hasNextPage))
                        },
                        onFailure = {
                            when (it) {
                                is NetworkException -> VenueEffect.NoInternetErrorScheduleOccurred
                                else -> VenueEffect.ErrorSchedulesOccurred
                            }
                        }
                    )
                    // One effect for each source result, in source order.
                    collector.emit(msg)
                }
            }

        }

        /**
         * Maps the single venue result to a message.
         */
        class VenueFlow(private val venueFlow: Flow<Result<NearVenue>>) : Flow<VenueEffect> {
            /**
             * Maps the single venue result the same way EventsFlow maps event results.
             */
            override suspend fun collect(collector: FlowCollector<VenueEffect>) {
                venueFlow.collect(VenueFlowCollector(collector))
            }

            class VenueFlowCollector(private val collector: FlowCollector<VenueEffect>)
                : FlowCollector<Result<NearVenue>> {
                /**
                 * A venue has no empty case: any success becomes Content with Unit pagination, and
                 * only a failure is split by exception type.
                 */
                override suspend fun emit(resultThrow: Result<NearVenue>) {
                    val msg = resultThrow.fold(
                        onSuccess = { result -> VenueEffect.VenueStateLoaded(LoadState.Content(result, Unit))},
                        onFailure = { ex ->
                            when (ex) {
                                is NetworkException -> VenueEffect.NoInternetErrorVenueOccurred
                                else -> VenueEffect.ErrorVenueOccurred
                            }
                        }
                    )
                    // This VenueStateLoaded is what makes the intention mapper issue GetSchedule.
                    collector.emit(msg)
                }
            }
        }

        // The pieces above under the names and forms that the handler below calls them by.
        private fun AuthorizeFlow(authenticated: Boolean): suspend FlowCollector<VenueEffect>.() -> Unit =
            { emitAll(authorize(authenticated)) }

        /**
         * A null section falls back to AFISHA, which is also State's default.
         */
        private fun FormVenueArgsFlow(
            venue: NearVenue?,
            venueEventsType: PosterSection?,
            startDate: LocalDate?,
            endDate: LocalDate?,
        ): suspend FlowCollector<VenueEffect>.() -> Unit =
            { emitAll(formVenueDetailArgs(venue, venueEventsType ?: PosterSection.AFISHA, startDate, endDate)) }

        /**
         * Any thrown exception gives the generic error here, so the no-internet state comes only
         * from a failed Result, not from a throw.
         */
        private fun EventsErrorHandler(): suspend FlowCollector<VenueEffect>.(Throwable) -> Unit =
            { emit(VenueEffect.ErrorEventsOccurred) }

        /**
         * Same as EventsErrorHandler, but for the schedule part.
         */
        private fun ScheduleErrorHandler(): suspend FlowCollector<VenueEffect>.(Throwable) -> Unit =
            { emit(VenueEffect.ErrorSchedulesOccurred) }

        /**
         * Passes the collector and the exception to the top-level GetVenueErrorHandler.
         */
        private fun GetVenueErrorHandler(): suspend FlowCollector<VenueEffect>.(Throwable) -> Unit =
            { venuedetails.GetVenueErrorHandler(this, it) }

        /**
         * The toggle's Boolean result is turned into a Result of Unit, which keeps success or
         * failure but drops the value, before it goes to the top-level transform.
         */
        private fun LikeOrDislikeTransform(
            like: Flow<Result<Boolean>>,
            setLikes: EventLikeMapper,
            state: VenueState,
        ): suspend FlowCollector<VenueEffect>.() -> Unit =
            { venuedetails.LikeOrDislikeTransform(this, like.map { result -> result.map { } }, this@IntentionHandler, state) }

        /**
         * Hands the collector, the state and this handler to the top-level ResumeEmitter.
         */
        private fun ResumeEmitter(state: VenueState, setLikes: EventLikeMapper): suspend FlowCollector<VenueEffect>.() -> Unit =
            { venuedetails.ResumeEmitter(this, state, this@IntentionHandler) }

        /**
         * Only the venue state and this handler reach the top-level emitter; it reads no collector
         * here.
         */
        private fun ShareVenueEmitter(
            venueState: LoadState<NearVenue, Unit>,
            shareService: NetworkMonitor,
        ): suspend FlowCollector<VenueEffect>.() -> Unit =
            { venuedetails.ShareVenueEmitter(venueState, this@IntentionHandler) }

        /**
         * Public, so code that holds this handler, such as the top-level emitters, can reach the
         * network monitor.
         */
        fun getShareService() = shareService

        /**
         * Declared inside the class, so it can be called only where this handler is the receiver
         * in scope.
         */
        fun VenueState.handleEventsState() = emitEventsState(this)

        /**
         * flowOf takes its value when this function is called, so the auth flag is read when the
         * flow is built, not when it is collected.
         */
        private fun authStateFlow() = flowOf(VenueEffect.AuthResult2(authService.isAuthenticated()))

        /**
         * Emits AuthShowed for a signed-out user and nothing otherwise.
         */
        private fun setLikesFlow(authenticated: Boolean) = flow(
            AuthorizeFlow(
                authenticated = authenticated
            )
        )

        /**
         * Nothing is requested from the network here: it emits a VenueLoaded built from the
         * selected dates, which becomes ShowVenue News.
         */
        private fun loadScheduleBetween(
            startDate: LocalDate?,
            endDate: LocalDate?,
            venue: NearVenue?,
            venueEventsType: PosterSection?
        ) = flow(
            FormVenueArgsFlow(
                venue = venue,
                venueEventsType = venueEventsType,
                startDate = startDate,
                endDate = endDate
            )
        )

        /**
         * Requests the first page (page 0, offset 5) with no date limits.
         */
        private fun loadEvents(venueId: Int): Flow<VenueEffect> = getEventsByVenueInteractor.loadEvents(
            venueId = venueId,
            startDate = null,
            endDate = null,
            currentPage = 0,
            nextPageOffset = 5
        ).run {
            // Wraps the interactor's flow so that each Result maps to one effect.
            EventsFlow(eventsFlow = this)
        }.onStart {
            // onStart sits before catch, so Loading is always emitted and an exception from either
            // the source or the mapping becomes ErrorEventsOccurred.
            emit(VenueEffect.LoadingEventsStarted)
        }.catch(EventsErrorHandler())

        /**
         * The aliases come from the loaded venue and are null while venueState is not Content. The
         * intention mapper issues GetSchedule only after VenueStateLoaded, so on that path they
         * are present.
         */
        private fun loadSchedule(
            venueState: LoadState<NearVenue, Unit>
        ) = getVenueScheduleInteractor.loadSchedule(
            alias = venueState.dataOrNull()?.alias,
            kindAlias = venueState.dataOrNull()?.kindAlias,
            startDate = null,
            endDate = null,
            currentPage = 0,
            nextPageOffset = 5,
        ).run {
            // Maps each schedule Result to a single effect, in the same way as loadEvents.
            ScheduleFlow(scheduleFlow = this)
        }.onStart {
            // Schedule Loading comes first, and a thrown exception becomes ErrorSchedulesOccurred.
            emit(VenueEffect.LoadingScheduleStarted)
        }.catch(ScheduleErrorHandler())

        /**
         * The venue id goes to the interactor as its curatedListId; see the adapter at the end of
         * this file.
         */
        private fun loadVenue(venueId: Int): Flow<VenueEffect> =
            getVenueInteractor.loadVenue(venueId = venueId).run {
                // One effect for each venue Result.
                VenueFlow(venueFlow = this)
            }.onStart {
                // The exception is handled by the top-level GetVenueErrorHandler, not by a fixed
                // effect.
                emit(VenueEffect.LoadingVenueStarted)
            }.catch(GetVenueErrorHandler())

        /**
         * The three flows run at the same time, and their effects reach the reducer interleaved.
         * The schedule is not loaded here because it waits for the venue's aliases.
         */
        private fun loadAll(
            venueId: Int
        ) = merge(
            authStateFlow(),
            loadVenue(venueId),
            loadEvents(venueId),
        )

        /**
         * The sign-in check runs when the intention is handled; a signed-out user gets
         * AnonymousLiked and no request is sent.
         */
        private fun likeEventFlow(event: Event, state: VenueState) =
            if (authService.isAuthenticated().not()) {
                // This becomes ShowAnonymousLikeAlert in the side-effect mapper.
                flowOf(VenueEffect.AnonymousLiked)
            } else {
                // The event's current like flag is passed along with its id, and the interactor
                // decides the toggle from it.
                likeEvent.toggleLike(
                    eventId = event.id,
                    like = event.liked
                ).run {
                    // The request's result reaches the top-level LikeOrDislikeTransform with the
                    // current state.
                    flow(
                        LikeOrDislikeTransform(
                            like = this,
                            setLikes = setLikes,
                            state = state,
                        )
                    )
                }

            }

        /**
         * Runs when the screen resumes, with the state as it was when the Resumed intention
         * arrived.
         */
        private fun likeAsAnonymous(state: VenueState) = flow(
            ResumeEmitter(
                state = state,
                setLikes = setLikes
            )
        )

        /**
         * Emits the current events again with like flags applied by setLikes, keeping the same
         * pagination. Events that are not loaded become content over an empty list.
         */
        private fun emitEventsState(state: VenueState) = flowOf(
            VenueEffect.EventsLoaded(
                LoadState.Content(
                    data = setLikes.withLikeFlags(
                        events = state.eventsState.listOrEmpty(),
                    ),
                    pagination = state.eventsState.paginationOrDefault()
                )
            ),
        )

        /**
         * The top-level emitter gets the venue state and this handler, and can reach the monitor
         * through getShareService.
         */
        private fun shareVenue(venueState: LoadState<NearVenue, Unit>) = flow(
            ShareVenueEmitter(
                venueState = venueState,
                shareService = shareService
            )
        )

        /**
         * with(state) lets the branches read eventVenue, venueState and venueEventsType directly.
         * Each null branch means the intention produces no effects.
         */
        override fun invoke(
            intention: VenueIntention,
            state: VenueState
        ): Flow<VenueEffect>? = with(state) {
            when (intention) {
                // The id is the one of the venue passed in, so loading can start before any venue
                // data arrives.
                VenueIntention.InitLoad -> loadAll(venueId = eventVenue.id)

                VenueIntention.NavigateBack -> null

                VenueIntention.ShowDescriptionModalPage -> null

                // A retry and GetVenue build the same flow, so both start with Loading again.
                VenueIntention.RetryVenue -> loadVenue(venueId = eventVenue.id)

                VenueIntention.ShareVenue -> shareVenue(venueState = venueState)

                VenueIntention.RetryEvents -> loadEvents(venueId = eventVenue.id)

                // Uses whatever venue state is current; if the venue is not loaded, the aliases go
                // out as null.
                VenueIntention.RetrySchedule -> loadSchedule(venueState = venueState)

                VenueIntention.GetVenue -> loadVenue(venueId = eventVenue.id)

                is VenueIntention.LikeEvent -> likeEventFlow(intention.event, state = state)

                VenueIntention.GetEvents -> loadEvents(venueId = eventVenue.id)

                is VenueIntention.DateRangeSelected -> loadScheduleBetween(
                    startDate = intention.startDate,
                    endDate = intention.endDate,
                    venue = venueState.dataOrNull(),
                    venueEventsType = venueEventsType,
                )

                // Reached through the intention mapper after the venue loads, and may also be sent
                // directly.
                VenueIntention.GetSchedule -> {
                    loadSchedule(venueState = venueState)
                }


                is VenueIntention.ShowEventDetails -> null

                is VenueIntention.OpenLink -> null

                VenueIntention.ShowAuth -> null

                // Reads the auth flag again, for example after the user signs in or out elsewhere.
                VenueIntention.AuthChanged -> authStateFlow()

                is VenueIntention.VenueEventsTypeSelected -> flowOf(
                    VenueEffect.VenueEventsTypeChanged(
                        venueEventsType = intention.venueEventsType
                    )
                )

                VenueIntention.CopyAddress -> null

                // Uses the flag stored in State by the last AuthResult2, not a fresh read from the
                // auth service.
                VenueIntention.Authorize -> setLikesFlow(state.isAuthenticated)

                // Every resume runs the top-level ResumeEmitter with the current state.
                VenueIntention.Resumed -> likeAsAnonymous(state)

                VenueIntention.ShowCalendar -> null
            }
        }
    }

    // The intentions the page sends. The ones that carry values are plain classes that compare by
    // identity, which is why the side-effect mapper checks them with is and not with ==.
    sealed interface Action {
        data object InitLoad : VenueIntention
        class ShowEventDetails(val event: Event) : VenueIntention
        data object GetVenue : VenueIntention
        data object RetryVenue : VenueIntention
        data object ShowAuth : VenueIntention
        data object AuthChanged : VenueIntention

        data object RetrySchedule : VenueIntention
        data object RetryEvents : VenueIntention
        data object GetSchedule : VenueIntention
        data object GetEvents : VenueIntention
        data object ShowCalendar : VenueIntention
        data object Authorize : VenueIntention
        data object Resumed : VenueIntention

        class DateRangeSelected(val startDate: LocalDate?, val endDate: LocalDate?) :
            VenueIntention

        class VenueEventsTypeSelected(val venueEventsType: PosterSection) : VenueIntention

        data object CopyAddress : VenueIntention
        data object ShareVenue : VenueIntention
        data object ShowDescriptionModalPage : VenueIntention
        data object NavigateBack : VenueIntention
        class LikeEvent(val event: Event) : VenueIntention
        class OpenLink(val linkToPay: String) : VenueIntention
    }

    // What the handler emits and the reducer folds in. For each of the venue, events and schedule
    // there are Loading, error, no-internet and loaded variants.
    sealed interface VenueEffect {
        data object LoadingVenueStarted : VenueEffect
        data object ErrorVenueOccurred : VenueEffect
        data object NoInternetErrorVenueOccurred : VenueEffect
        /**
         * Holds the values that ShowVenue News repeats; venueEventsType is the section's enum name
         * as a String.
         */
        class VenueLoaded(
            val id: Int,
            val venueTitle: String,
            val venueAlias: String,
            val venueKindAlias: String,
            val venueEventsType: String,
            val photoUrl: String?,
            val mapUrl: String?,
        ) : VenueEffect

        /**
         * Pagination is Unit because a venue is a single item.
         */
        class VenueStateLoaded(val venueState: LoadState<NearVenue, Unit>) : VenueEffect

        /**
         * The pagination slot holds a LoadMoreState for paged lists.
         */
        class EventsLoaded(val eventsState: LoadState<List<Event>, LoadMoreState>) : VenueEffect
        data object LoadingEventsStarted : VenueEffect
        data object ErrorEventsOccurred : VenueEffect
        data object NoInternetErrorEventsOccurred : VenueEffect
        class SchedulesLoaded(val schedulesState: LoadState<List<ScheduleDay>, LoadMoreState>) :
            VenueEffect

        data object LoadingScheduleStarted : VenueEffect
        data object ErrorSchedulesOccurred : VenueEffect
        data object NoInternetErrorScheduleOccurred : VenueEffect
        data object AnonymousLiked : VenueEffect
        /**
         * Only this effect changes isAuthenticated in State.
         */
        class AuthResult2(val authenticated: Boolean) : VenueEffect
        data object AuthShowed : VenueEffect
        class VenueEventsTypeChanged(val venueEventsType: PosterSection) : VenueEffect
    }

    // One-off commands to the host, produced by the side-effect mapper and never stored in State.
    sealed interface News {
        data object NavigateBack : VenueAction
        data object ShowAuth : VenueAction
        data object ShowDescriptionModalPage : VenueAction
        class VenueInfo(val title: String, val address: String) : VenueAction
        data object ShowCalendar : VenueAction

        /**
         * Carries the venue fields together with whatever events and schedules the state held when
         * it was made.
         */
        class ShowVenue(
            val id: Int,
            val venueTitle: String,
            val venueAlias: String,
            val venueKindAlias: String,
            val venueEventsType: String,
            val photoUrl: String?,
            val mapUrl: String?,
            val events: List<Event>,
            val schedules: List<ScheduleDay>,
        ) : VenueAction

        class OpenUrl(val url: String) : VenueAction
        class OpenEvent(val event: Event) : VenueAction
        data object ShowAnonymousLikeAlert : VenueAction
    }

    // The page starts on the AFISHA section and is treated as signed out until the first
    // AuthResult2 arrives.
    data class State(
        val eventVenue: Venue2,
        val venueEventsType: PosterSection = PosterSection.AFISHA,
        val isAuthenticated: Boolean = false,
        val venueState: LoadState<NearVenue, Unit>,
        val eventsState: LoadState<List<Event>, LoadMoreState>,
        val schedulesState: LoadState<List<ScheduleDay>, LoadMoreState>,
    )
}

/**
 * Short names used by loadSchedule for the loaded venue's aliases.
 */
private val NearVenue.alias get() = venueAlias
private val NearVenue.kindAlias get() = venueKindAlias
private val Event.liked get() = isLiked
/**
 * Passes the raw value inside EventId to the interactor.
 */
private fun ToggleEventLikeInteractor.toggleLike(eventId: EventId, like: Boolean) = toggleLike(eventId.value, like)
/**
 * The venue id is passed as the interactor's curatedListId.
 */
private fun GetVenueInteractor.loadVenue(venueId: Int) = loadVenue(curatedListId = venueId)
/**
 * Passes every argument on unchanged, in the same order, under the parameter names that loadEvents
 * uses.
 */
private fun GetEventsByVenueInteractor.loadEvents(
    venueId: Int,
    startDate: ZonedDateTime?,
    endDate: ZonedDateTime?,
    currentPage: Int,
    nextPageOffset: Int,
) = loadEvents(venueId, startDate, endDate, currentPage, nextPageOffset)
/**
 * Forwards to the interactor's positional overload; null aliases and null dates are passed through
 * as null.
 */
private fun GetVenueScheduleInteractor.loadSchedule(
    alias: String?,
    kindAlias: String?,
    startDate: ZonedDateTime?,
    endDate: ZonedDateTime?,
    currentPage: Int,
    nextPageOffset: Int,
) = loadSchedule(alias, kindAlias, startDate, endDate, currentPage, nextPageOffset)
/** The venue's page address, which the share sheet sends. */
internal val NearVenue.shareUrl get() = uri
