/*
 * Runs a search-results screen of events as an intention, effect and state loop.
 * SearchResultProcessor turns each Intention and the current State into a flow of Effects, or into
 * null when there is no work to do. reduce folds each Effect into a new State.
 * transformWishToEvent maps an intention or effect to a one-shot ViewEvent. transformWishToIntent
 * chains follow-up intentions, so that sorting, filter, date or sign-in changes each lead to
 * FetchEvents. Events load in pages of 15, and each later page is appended to the list already
 * held in State.
 */
package feedsearch

import analytics.DebugLogger as AnalyticsService
import auth.AuthService
import app.core.common.Month
import app.content.CompositeFilter
import app.content.Event
import app.content.Filter3 as Filter
import app.content.FilterKeys
import app.dto.FilterOption as SimpleFilter
import app.content.SortOption
import app.data.api.DownloadController as EventsMetadataRepository
import app.dto.FilterDto
import app.dto.FilterValueDto
import app.feed.EventLikeMapper as SetLikesInteractor
import app.feed.ToggleEventLikeInteractor
import app.flower.BaseFeature
import platform.NetworkService
import feedsearch.SearchResultFeature.Effect
import feedsearch.SearchResultFeature.SearchResultProcessor
import feedsearch.SearchResultFeature.Intention
import feedsearch.SearchResultFeature.State
import feedsearch.SearchResultFeature.ViewEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import java.time.LocalDate

/**
 * Wires the processor, the reducer and both transforms into BaseFeature; skipInitialDateCheck and
 * initialFilters reach only the processor, where they drive the filters-changed flag and the first
 * calendar range.
 */
class SearchResultFeature(
    initialState: State,
    toggleEventLikeInteractor: ToggleEventLikeInteractor,
    searchResultRepository: SearchResultRepository,
    analyticsService: AnalyticsService,
    networkService: NetworkService,
    authService: AuthService,
    skipInitialDateCheck: Boolean,
    initialFilters: List<Filter>,
    getEventsInteractor: GetEventsInteractor,
    setLikesInteractor: SetLikesInteractor,
    eventsMetadataRepo: EventsMetadataRepository,
): BaseFeature<Intention, Effect, State, ViewEvent>(
    initialState = initialState,
    actor = { intentions() },
    processor = SearchResultProcessor(
        toggleEventLikeInteractor,
        analyticsService,
        searchResultRepository,
        networkService,
        authService,
        skipInitialDateCheck,
        initialFilters,
        getEventsInteractor,
        setLikesInteractor,
        eventsMetadataRepo,
    ),
    reducer = ::reduce,
    transformIntention = ::transformWishToIntent,
    transformEvent = ::transformWishToEvent
) {
    // First-page status (isLoading, isError, isNoInternet) and next-page status (the ...More
    // flags) are kept apart, so a failed next page leaves the loaded events in place; hasNextPage
    // always comes from the most recent EventsLoaded.
    data class State(
        val query: String,
        val currentSorting: SortOption?,
        val compositeFilter: CompositeFilter?,
        val filters: List<Filter>,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val isNoInternet: Boolean = false,
        val sortingList: List<SortOption> = emptyList(),
        val isAuthenticated: Boolean = false,
        val showTnps: Boolean = false,
        val calendarItems: List<Month> = emptyList(),
        val initialCalendarRange: Pair<LocalDate, LocalDate>? = null,
        val tnpsUrl: String? = null,
        val events: List<Event> = emptyList(),
        val hasNextPage: Boolean = false,
        val isLoadingMore: Boolean = false,
        val isErrorMore: Boolean = false,
        val isNoInternetMore: Boolean = false
    ){
        // A filter without options counts as one selection; the date filter is not counted.
        val filterCount = filters.sumOf { if (it.key == FilterKeys.hiddenKey || it.key == "Date") 0 else it.children?.size ?: 1 }
    }

    // Several intentions do no work in the processor and only produce a view event in
    // transformWishToEvent; Init, SetupCalendar, FetchSorting and FetchEvents are also the startup
    // intentions the actor yields.
    sealed interface Intention {
        object Init : Intention
        object Retry : Intention
        object SetupCalendar : Intention
        object ShowCalendar : Intention
        object OpenSorting : Intention
        object OpenSearch : Intention
        object OpenFilters : Intention
        object Refresh : Intention
        object BackClicked : Intention
        object FetchSorting : Intention
        object FetchEvents : Intention
        object LoadNextPage : Intention
        object OpenTnps : Intention
        object Closed : Intention
        object Resume : Intention
        // The guest confirmed the sign-in alert.
        object ShowAuth : Intention


        class Sorting(val sorting: SortOption) : Intention

        class ShowTnps(val url: String) : Intention
        /**
         * keepDate keeps only the "Date" filter; otherwise every filter is dropped.
         */
        class ResetFilters(val keepDate: Boolean) : Intention
        class DateRangeSelected(val start: LocalDate?, val end: LocalDate?) : Intention
        class EventClicked(val event: Event) : Intention
        class Like(val event: Event) : Intention

    }

    // Effects are the only input to reduce; Search has no state change and is read only by
    // transformWishToEvent.
    sealed interface Effect {
        object NoOp: Effect
        object NoInternetMore: Effect
        object AuthRequired: Effect
        object LoadingMore: Effect
        object ErrorMore: Effect
        object Ignored: Effect
        class EventsHolder(val events: List<Event>): Effect
        object Loading: Effect
        object Error: Effect
        object NoInternet: Effect
        class SortingList(val sorting: List<SortOption>) : Effect
        class CalendarRange(val calendarRange: Pair<LocalDate, LocalDate>?) : Effect


        object LikeError: Effect
        class EventsLoaded(val events: List<Event>, val nextPage: Boolean): Effect
        /**
         * updatedFilters is computed in openFilters and passed on unchanged into OpenFiltersEvent.
         */
        class Search(val filters: List<Filter>, val query: String, val updatedFilters: Boolean): Effect

        /**
         * isChanged is true only when the sign-in status differs from the one held in State, and
         * only then does transformWishToIntent trigger FetchEvents.
         */
        class AuthChanged(val isAuthenticated: Boolean, val isChanged: Boolean) : Effect

        /**
         * In the shown code calendarFilterName is always "Date", and it is sent on as
         * FilterSelectedEvent.
         */
        class FiltersHolder(val filters: List<Filter>, val calendarFilterName: String) : Effect

        class SortingChanged(val currentSorting: SortOption) : Effect
        class DateRange(val filters: List<Filter>, val dateRange: Pair<LocalDate, LocalDate>?) : Effect
        object TnpsClosed : Effect
        class Tnps(val url: String) : Effect
        class OpenUrl(val url: String) : Effect
    }

    // One-shot events for the view; none of them is kept in State.
    sealed interface ViewEvent {
        object CalendarShown : ViewEvent
        object Close : ViewEvent
        object OpenAuth : ViewEvent
        object ShowLikeError : ViewEvent
        object ShowAuth : ViewEvent
        class OpenFiltersEvent(
            val filters: List<Filter>,
            val currentSorting: SortOption?,
            val query: String,
            val updatedFilters: Boolean,
            val calendarItems: List<Month>,
        ) : ViewEvent
        class OpenSearchEvent(val currentSorting: SortOption?, val query: String, val filters: List<Filter>) : ViewEvent
        class SortingListEvent(val sortingList: List<SortOption>, val currentSorting: SortOption?) : ViewEvent
        class FilterSelectedEvent(val filterName: String) : ViewEvent
        class EventDetails(val id: Long, val eventName: String, val query: String, val filters: List<Filter>) : ViewEvent
        class OpenUrlEvent(val url: String) : ViewEvent
        object ShowTnpsEvent : ViewEvent
    }

    // Reads nothing but its injected services and the State it is given, so every result leaves
    // the processor as an Effect.
    class SearchResultProcessor(
        private val toggleEventLike: ToggleEventLikeInteractor,
        private val analyticsService: AnalyticsService,
        private val searchResultRepository: SearchResultRepository,
        private val networkService: NetworkService,
        private val authService: AuthService,
        private val skipInitialDateCheck: Boolean,
        private val initialFilters: List<Filter>,
        private val getEventsInteractor: GetEventsInteractor,
        private val setLikesInteractor: SetLikesInteractor,
        private val eventsMetadataRepo: EventsMetadataRepository,
    ) : (Intention, State) -> Flow<Effect>? {

        /**
         * The whole State is passed in so that handlers can rebuild the event list or pick a
         * paging offset from it.
         */
        override fun invoke(intention: Intention, state: State): Flow<Effect>? = when (intention) {
            Intention.Init -> init()
            Intention.FetchSorting -> fetchSorting()
            is Intention.Like -> toggleLike(intention.event, state.events, state.hasNextPage)
            is Intention.Sorting -> changeSorting(intention.sorting)
            Intention.OpenFilters -> openFilters(state)
            // Refresh rereads the like flags for the events already shown, without any network
            // request in this code.
            Intention.Refresh -> refreshLikes(state.events, state.hasNextPage)
            is Intention.ResetFilters -> resetFilters(state, intention.keepDate)
            is Intention.DateRangeSelected -> setDateRange(intention.start, intention.end, state)
            Intention.SetupCalendar -> setInitialCalendarDate()
            // These intentions return null here because their only result is the view event built
            // in transformWishToEvent.
            Intention.BackClicked,
            is Intention.EventClicked,
            Intention.OpenSorting,
            Intention.OpenSearch,
            Intention.ShowCalendar -> null
            Intention.ShowAuth -> null
            // Closed and ShowTnps only change the showTnps flag in reduce; ShowTnps also stores
            // the url that OpenTnps later opens.
            Intention.Closed -> flowOf(Effect.TnpsClosed)
            is Intention.ShowTnps -> flowOf(Effect.Tnps(intention.url))
            Intention.OpenTnps -> openTnps(state.tnpsUrl)
            // FetchEvents always starts at offset 0, so the result replaces the list instead of
            // adding to it.
            Intention.FetchEvents -> getEvents(state, 0)
            // The offset is the number of events already loaded; for example, with 30 events shown
            // the request asks for the items starting at 30.
            Intention.LoadNextPage -> getEvents(state, state.events.size)
            // Retry repeats whatever page failed: a failed first-page load starts again at offset
            // 0; otherwise it asks for the next page again.
            Intention.Retry -> getEvents(state, if (state.isError || state.isNoInternet) 0 else state.events.size)
            Intention.Resume -> resume(state)
        }

        /**
         * Passes the events through setLikesInteractor.withLikeFlags before they reach State.
         */
        private fun setLikes(events: List<Event>, hasNextPage: Boolean): Flow<Effect> =
            flowOf(Effect.EventsLoaded(setLikesInteractor.withLikeFlags(events), hasNextPage))

        private fun resetFilters(state: State, keepDate: Boolean): Flow<Effect> = flow {
            // For example, filters [Date, Price] with keepDate true give [Date], and with keepDate
            // false give an empty list.
            val filters = if (keepDate) state.filters.filter { it.key == "Date" } else emptyList()
            emit(Effect.FiltersHolder(filters, "Date"))
        }

        // The flag tells whether the date filter is still the one the screen was opened with.
        private fun openFilters(state: State): Flow<Effect> {
            // True only when filters exist, no composite filter is set, the date check is not
            // skipped, and the "Date" filter equals the first one from initialFilters; when both
            // lack a Date filter, both sides are null and so count as equal.
            val updatedFilters = state.filters.isNotEmpty() &&
                state.compositeFilter == null &&
                !skipInitialDateCheck &&
                initialFilters.firstOrNull { it.key == "Date" } == state.filters.firstOrNull { it.key == "Date" }
            return flowOf(Effect.Search(state.filters, state.query, updatedFilters))
        }

        /**
         * A null url gives an empty flow, so no OpenUrl effect is emitted and showTnps stays as it
         * is.
         */
        private fun openTnps(url: String?): Flow<Effect> = flow {
            if (url != null) {
                emit(Effect.OpenUrl(url))
            }
        }

        private fun refreshLikes(events: List<Event>, hasNextPage: Boolean): Flow<Effect> {
            val updated = events.map { event ->
                object : Event {
                    // The like flag is taken from eventsMetadataRepo.isDownloaded when that
                    // returns non-null, and otherwise from the event as it stands.
                    override val isLiked = eventsMetadataRepo.isDownloaded(event.id.value) ?: event.isLiked
                    override val id = event.id
                    override val title = event.title
                    override val cashback = event.cashback
                    override val posterUrl = event.posterUrl
                    override val price = event.price
                    override val startDateTime = event.startDateTime
                    override val venueTitle = event.venueTitle
                    override val subtitle = event.subtitle
                    override val categoryTitle = event.categoryTitle
                    override val promotion = event.promotion
                    override val promotions = event.promotions
                }
            }
            return flowOf(Effect.EventsLoaded(updated, hasNextPage))
        }

        /**
         * Compares the current sign-in status against State, which lets Resume refetch only after
         * the user signs in or out.
         */
        private fun updateCurrentState(state: State): Flow<Effect> = flow {
            val isAuthenticated = authService.isAuthenticated()
            emit(Effect.AuthChanged(isAuthenticated, state.isAuthenticated != isAuthenticated))
        }

        /**
         * Emits only the new option; the refetch comes from transformWishToIntent.
         */
        private fun changeSorting(sorting: SortOption): Flow<Effect> = flow {
            emit(Effect.SortingChanged(sorting))
        }

        // The date filter value has the form "start;end".
        private fun setDateRange(start: LocalDate?, end: LocalDate?, state: State): Flow<Effect.DateRange> {
            // Any old Date filter is always removed first, so at most one remains; a full range
            // adds "start;end" in LocalDate's ISO form, and a half-open range clears the date
            // filter.
            val filters = if (start != null && end != null) {
                state.filters.filter { it.key != "Date" } + SimpleFilter("Date", "$start;$end")
            } else {
                state.filters.filter { it.key != "Date" }
            }
            // The range is stored as initialCalendarRange only when both ends are present.
            val range = if (start != null && end != null) start to end else null
            return flowOf(Effect.DateRange(filters, range))
        }

        /**
         * Copies every field of the event and changes only isLiked.
         */
        private fun withLike(event: Event, liked: Boolean) = object : Event {
            override val isLiked = liked
            override val id = event.id
            override val title = event.title
            override val cashback = event.cashback
            override val posterUrl = event.posterUrl
            override val price = event.price
            override val startDateTime = event.startDateTime
            override val venueTitle = event.venueTitle
            override val subtitle = event.subtitle
            override val categoryTitle = event.categoryTitle
            override val promotion = event.promotion
            override val promotions = event.promotions
        }

        /**
         * With no connection this emits NoInternet, which marks the whole screen offline; a failed
         * request is logged and emits nothing, so the sorting list stays as it was.
         */
        private fun fetchSorting(): Flow<Effect> = flow {
            if (!networkService.isConnected()) {
                emit(Effect.NoInternet)
                return@flow
            }
            // runCatching catches every Throwable thrown by getSorting.
            runCatching { searchResultRepository.getSorting() }
                .onFailure { analyticsService.logError(it) }
                .onSuccess { emit(Effect.SortingList(it)) }
        }

        /**
         * Builds request filters from State, checks the connection, then runs the paged query;
         * whether offset is above 0 decides between whole-screen effects and ...More effects.
         */
        private fun getEvents(state: State, offset: Int): Flow<Effect> {
            val isNextPage = offset > 0
            // A filter with children sends one value per option (text, value); a filter without
            // children sends a single value whose text is its own key, for example Date becomes
            // FilterDto("Date", [FilterValueDto("Date", "start;end")]).
            val filters = state.filters.map { filter ->
                FilterDto(
                    filter.key,
                    filter.children?.map { option -> FilterValueDto(option.text, option.value) }
                        ?: listOf(FilterValueDto(filter.key, filter.value))
                )
            }
            // The connection is checked once, when the flow is built, not when it is collected.
            if (!networkService.isConnected()) {
                return flow { emit(if (isNextPage) Effect.NoInternetMore else Effect.NoInternet) }
            }
            // The page size of 15 is passed along with the offset and the current sorting, which
            // may be null.
            return getEventsInteractor(state.query, filters, 15, offset, state.currentSorting)
                .transform { result ->
                    val (events, hasNextPage) = result.getOrThrow()
                    // getOrThrow moves a failed result into the catch below; a next page is
                    // appended to the events captured in state when the request began.
                    emitAll(setLikes(if (isNextPage) state.events + events else events, hasNextPage))
                }
                .onStart { emit(if (isNextPage) Effect.LoadingMore else Effect.Loading) }
                .catch { error ->
                    analyticsService.logError(error)
                    // The error is logged and the matching failure flag is set; the events already
                    // loaded stay in State.
                    emit(if (isNextPage) Effect.ErrorMore else Effect.Error)
                }
        }

        /**
         * isChanged is false here, so startup does not trigger an extra FetchEvents beside the one
         * the actor yields.
         */
        private fun init(): Flow<Effect> = flow {
            emit(Effect.AuthChanged(authService.isAuthenticated(), false))
        }

        /**
         * A guest gets AuthRequired, which transformWishToEvent turns into OpenAuth; sign-in
         * status is read when the intention is handled, not when the flow is collected.
         */
        private fun toggleLike(event: Event, events: List<Event>, hasNextPage: Boolean): Flow<Effect> {
            if (!authService.isAuthenticated()) {
                return flowOf(Effect.AuthRequired)
            }
            // The interactor is called before the returned flow is collected, and it is given the
            // current liked flag.
            val result = toggleEventLike.toggleLike(event.id.value, event.isLiked)
            return flow {
                result.collect { likeResult ->
                    likeResult
                        .onSuccess { liked ->
                            val updated = replaceWhere(events, { it.id == event.id }, { withLike(it, liked) })
                            // Only events with a matching id are replaced; the rest of the list
                            // and hasNextPage are kept.
                            emit(Effect.EventsLoaded(updated, hasNextPage))
                        }
                        .onFailure { error ->
                            analyticsService.logError(error)
                            // A failure leaves the list unchanged and shows the like error through
                            // ShowLikeError.
                            emit(Effect.LikeError)
                        }
                }
            }
        }

        /**
         * Keeps the order and size of the list; when no event matches, it returns an equal list.
         */
        private fun replaceWhere(
            events: List<Event>,
            predicate: (Event) -> Boolean,
            transform: (Event) -> Event,
        ): List<Event> = events.map { if (predicate(it)) transform(it) else it }

        /**
         * The sign-in check comes first, then the like flags of the loaded events are reapplied;
         * an empty list skips that step.
         */
        private fun resume(state: State): Flow<Effect> = flow {
            emitAll(updateCurrentState(state))
            if (state.events.isNotEmpty()) {
                emitAll(setLikes(state.events, state.hasNextPage))
            }
        }

        private fun setInitialCalendarDate(): Flow<Effect> = flow {
            // Splits the initial Date value "start;end"; with no Date filter, dates is null and
            // both ends are null.
            val dates = initialFilters.firstOrNull { it.key == "Date" }?.value?.split(";")
            // A missing part or a text LocalDate.parse rejects gives null instead of an exception.
            val start = runCatching { dates?.getOrNull(0)?.let { LocalDate.parse(it) } }.getOrNull()
            val end = runCatching { dates?.getOrNull(1)?.let { LocalDate.parse(it) } }.getOrNull()
            // A range is set only when both ends parse; for example, a value with a single date
            // gives null.
            emit(Effect.CalendarRange(if (start != null && end != null) start to end else null))
        }
    }

    companion object
}

/**
 * Startup order: sign-in status, calendar range, sorting list, then the first page of events.
 */
private fun intentions(): Flow<Intention> = flowOf(
    Intention.Init,
    Intention.SetupCalendar,
    Intention.FetchSorting,
    Intention.FetchEvents,
)

/**
 * Returns null for Search and Ignored, and a new or unchanged State for all other effects.
 */
private fun reduce(
    effect: Effect,
    state: State,
): State? =
    when (effect) {
        is Effect.EventsLoaded -> state.copy(
            isLoading = false,
            isError = false,
            isNoInternet = false,
            events = effect.events,
            hasNextPage = effect.nextPage,
            isLoadingMore = false,
            isErrorMore = false,
            isNoInternetMore = false,
            )

            is Effect.EventsHolder -> state.copy(
                events = effect.events,)
        Effect.NoOp -> state
        is Effect.AuthChanged -> state.copy(isAuthenticated = effect.isAuthenticated)
        is Effect.CalendarRange -> state.copy(initialCalendarRange = effect.calendarRange)
        Effect.Error -> state.copy(isLoading = false, isError = true, isNoInternet = false)
        Effect.NoInternet -> state.copy(isLoading = false, isError = false, isNoInternet = true)
        Effect.Loading -> state.copy(isLoading = true, isError = false, isNoInternet = false)
        is Effect.SortingList -> state.copy(sortingList = effect.sorting, currentSorting = state.currentSorting?: effect.sorting.firstOrNull())
        Effect.AuthRequired -> state
        is Effect.FiltersHolder -> state.copy(filters = effect.filters, initialCalendarRange = null)
        is Effect.Search -> null
        is Effect.SortingChanged -> state.copy(currentSorting = effect.currentSorting)
        is Effect.OpenUrl -> state.copy(showTnps = false)
        Effect.TnpsClosed -> state.copy(showTnps = false)
        is Effect.DateRange -> state.copy(filters = effect.filters, initialCalendarRange = effect.dateRange)
        Effect.ErrorMore -> state.copy(isLoadingMore = false, isErrorMore = true, isNoInternetMore = false)
        Effect.Ignored -> null
        Effect.LoadingMore -> state.copy(isLoadingMore = true, isErrorMore = false, isNoInternetMore = false)
        Effect.NoInternetMore -> state.copy(isLoadingMore = false, isErrorMore = false, isNoInternetMore = true)
        Effect.LikeError -> state
        is Effect.Tnps -> state.copy(showTnps = true, tnpsUrl = effect.url)
    }

/**
 * Conditions are tested from top to bottom and the first match wins, so intention checks come
 * before most effect checks.
 */
private fun transformWishToEvent(
    intention: Intention,
    effect: Effect?,
    state: State,
): ViewEvent? = when {
    intention == Intention.BackClicked -> ViewEvent.Close
    // A null title becomes an empty eventName; the current query and filters go along with the
    // details event.
    intention is Intention.EventClicked -> ViewEvent.EventDetails(id = intention.event.id.value, eventName = intention.event.title?: "", query = state.query, filters = state.filters)
    intention == Intention.OpenSorting -> ViewEvent.SortingListEvent(state.sortingList, state.currentSorting)
    intention == Intention.OpenSearch -> ViewEvent.OpenSearchEvent(state.currentSorting, state.query, state.filters)
    effect is Effect.Search -> ViewEvent.OpenFiltersEvent(state.filters, state.currentSorting, state.query, effect.updatedFilters, state.calendarItems)
    intention == Intention.ShowCalendar -> ViewEvent.CalendarShown
    intention == Intention.ShowAuth -> ViewEvent.ShowAuth
    effect == Effect.AuthRequired -> ViewEvent.OpenAuth
    effect is Effect.FiltersHolder -> ViewEvent.FilterSelectedEvent(effect.calendarFilterName)
    effect == Effect.LikeError -> ViewEvent.ShowLikeError
    effect is Effect.Tnps -> ViewEvent.ShowTnpsEvent
    effect is Effect.OpenUrl -> ViewEvent.OpenUrlEvent(effect.url)
    else -> null
}

/**
 * Chooses a follow-up intention from the effect alone; for example, an AuthChanged with isChanged
 * false triggers nothing.
 */
private fun transformWishToIntent(
    intention: Intention,
    effect: Effect?,
    state: State
): Intention? = when (effect) {
    is Effect.SortingChanged -> Intention.FetchEvents
    is Effect.AuthChanged -> if (effect.isChanged) Intention.FetchEvents else null
    is Effect.FiltersHolder -> Intention.FetchEvents
    is Effect.DateRange -> Intention.FetchEvents
    else -> null
}
