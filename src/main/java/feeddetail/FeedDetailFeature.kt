/*
 * Drives a screen that shows one events collection, built as a store. Each intention goes to
 * FeedDetailProcessor, which turns it into a flow of effects. The reducer lambda folds each effect
 * into a new copy of State. A second lambda turns some intentions and effects into one-off News,
 * and a third maps some effects back into a ReloadEvents intention. The second constructor
 * argument supplies Init, GetSortingAndCollectionFilters and GetEvents as a flow, in that order.
 * Sorting, filter and calendar changes only write State, and their effects then trigger
 * ReloadEvents so that the next fetch reads the new values.
 */
package feeddetail

import analytics.DebugLogger
import auth.AuthService
import app.collection2.Collection2
import app.collection2.EventsCollection
import app.collection2.PersonalRecommendation
import app.content.CollectionFilter
import app.content.Event
import app.content.FilterOption
import app.content.SortOption
import app.data.api.DownloadController
import app.feed.ToggleEventLikeInteractor
import app.flower.FlowerStore
import feeddetail.FeedDetailFeature.Effect
import feeddetail.FeedDetailFeature.FeedDetailProcessor
import feeddetail.FeedDetailFeature.Intention
import feeddetail.FeedDetailFeature.News
import feeddetail.FeedDetailFeature.State
import platform.NetworkService
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

/**
 * Only eventsCollection feeds the initial State; every other dependency is passed straight to the
 * processor. The reducer returns null for the five effects that exist only to produce news, so
 * those effects build no new State copy.
 */
class FeedDetailFeature(
    eventsCollection: EventsCollection,
    getEventsInteractor: EventsInteractor,
    toggleEventLikeInteractor: ToggleEventLikeInteractor,
    networkService: NetworkService,
    authService: AuthService,
    feedDetailRepository: FeedDetailRepository,
    analyticsService: DebugLogger,
    setLikesInteractor: EventMapper,
    eventsMetadataRepo: app.data.api.DownloadController,
) : FlowerStore<Intention, Effect, State, News>(
    State(eventsCollection = eventsCollection),
    { flowOf(Intention.Init, Intention.GetSortingAndCollectionFilters, Intention.GetEvents) },
    FeedDetailProcessor(
        toggleEventLikeInteractor,
        networkService,
        authService,
        feedDetailRepository,
        analyticsService,
        getEventsInteractor,
        setLikesInteractor,
        eventsMetadataRepo
    ),
    { effect, s ->
        when (effect) {
            is Effect.EventsGot -> s.copy(
                isLoading = false,
                isError = false,
                isNetworkNotAvailable = false,
                events = effect.events,
                hasNextPage = effect.hasNextPage,
                isLoadingMore = false,
                isErrorMore = false,
            )
            is Effect.LikesSynced -> s.copy(
                eventsCollection = effect.eventsCollection,
                events = effect.events,
                nextCollection = effect.nextCollection,
            )
            is Effect.LoadingStarted -> s.copy(
                isLoading = true,
                isError = false,
                isNetworkNotAvailable = false
            )
            is Effect.LoadingMoreStarted -> s.copy(
                isLoadingMore = true,
                isErrorMore = false,
                isNetworkNotAvailableMore = false
            )
            is Effect.ErrorOccurred -> s.copy(isLoading = false, isError = true)
            is Effect.ErrorMoreOccurred -> s.copy(
                isLoadingMore = false,
                isErrorMore = true,
                isNetworkNotAvailableMore = false
            )
            is Effect.NetworkNotAvailable -> s.copy(
                isLoading = false,
                isError = false,
                isNetworkNotAvailable = true
            )
            is Effect.NetworkNotAvailableMore -> s.copy(
                isLoadingMore = false,
                isErrorMore = false,
                isNetworkNotAvailableMore = true
            )
            is Effect.SortingAndFiltersGot -> s.copy(
                collectionFilters = effect.collectionFilters,
                currentSorting = s.currentSorting ?: effect.sorting.firstOrNull(),
                sortingList = effect.sorting
            )
            is Effect.SingleSelectedFiltersUpdated -> s.copy(
                collectionFilters = effect.collectionFilters,
                singleSelectedFilters = effect.singleSelectedFilters
            )
            is Effect.MultiSelectedFiltersUpdated -> s.copy(multiSelectedFilters = effect.multiSelectedFilters)
            is Effect.SortTypeUpdated -> s.copy(currentSorting = effect.currentSorting)
            is Effect.CalendarFilterApplied -> s.copy(calendarRange = effect.calendarRange)
            is Effect.AuthGot -> s.copy(isAuthenticated = effect.isAuthenticated)
            is Effect.TnpsGot -> s.copy(showTnps = true, tnpsUrl = effect.url)
            is Effect.TnpsDialogShowed -> s.copy(showTnps = false)
            is Effect.TnpsBannerHided -> s.copy(showTnps = false)
            is Effect.NextCollectionGot -> s.copy(nextCollection = effect.nextCollection)
            is Effect.NextCollectionEventLiked -> s.copy(nextCollection = effect.nextCollection)
            is Effect.AnonymousLiked,
            is Effect.CollectionShowed,
            is Effect.ScrolledFiltersAnalyticSent,
            is Effect.CollectionFilterClarified,
            is Effect.PersonalRecommendationShowed -> null
        }
    },
    { i, effect, s ->
        when {
            // Intentions are checked before effects here. NavigateBack, ShowEvent, ShowAuth,
            // ShowSort and ShowCalendar get null from the processor's invoke, so this lambda
            // builds their news from the intention and the current state alone. For example,
            // ShowEvent gets the collection id converted to a string.
            i is Intention.NavigateBack -> News.NavigateBack
            i is Intention.ShowEvent -> News.ShowEvent(i.event, s.eventsCollection.id.toString())
            i is Intention.ShowAuth -> News.ShowAuth
            i is Intention.ShowSort -> News.ShowSort(s.sortingList, s.currentSorting)
            i is Intention.ShowCalendar -> News.ShowCalendar(s.eventsCollection.id.toString())
            // SortingAndFiltersGot is handled twice: the reducer stores the lists, and this branch
            // reports the filter keys and the sorting title that getSortingAndCollectionFilters
            // worked out from the same data.
            effect is Effect.SortingAndFiltersGot -> News.SendFiltersAnalytic(
                effect.collectionId,
                effect.collectionFiltersKeys,
                effect.sortingTitle
            )
            // CollectionFilterClarified leaves State untouched, because the reducer returns null
            // for it. It exists only to carry each option of a multi-select filter, paired with
            // its current selected flag, out as news.
            effect is Effect.CollectionFilterClarified -> News.CollectionFilterShowed(
                effect.title,
                effect.filterKey,
                effect.multiSelectedFilters,
                s.eventsCollection.id.toString()
            )
            // This branch and the next report which kind of collection was opened. screenOpened
            // emits one of the two effects depending on whether the collection is a
            // PersonalRecommendation.
            effect is Effect.CollectionShowed -> News.CollectionShowed(effect.collectionId)
            effect is Effect.PersonalRecommendationShowed -> News.PersonalRecommendationShowed(
                effect.modalName
            )
            // TnpsGot also sets showTnps and tnpsUrl in the reducer, so the banner news and the
            // stored URL come from one effect.
            effect is Effect.TnpsGot -> News.TnpsBannerShowed(s.eventsCollection.id.toString())
            // The URL comes from the effect, which showTnpsDialog filled from state.tnpsUrl, or an
            // empty string when none was stored.
            effect is Effect.TnpsDialogShowed -> News.ShowTnpsDialog(effect.url)
            // AnonymousLiked has no state change. It appears only when toggleLikeEvent finds the
            // user signed out.
            effect is Effect.AnonymousLiked -> News.ShowAnonymousLikeAlert
            // The keys, id and title are read from State when SendScrolledFiltersAnalytic is
            // handled, not fetched again.
            effect is Effect.ScrolledFiltersAnalyticSent -> News.SendScrolledFiltersAnalytic(
                effect.collectionId,
                effect.collectionFiltersKeys,
                effect.sortingTitle
            )
            else -> null
        }
    },
    { _, effect, _ ->
        when {
            // A reload follows an auth check only when the stored isAuthenticated differs from the
            // service's answer. The AuthGot from Init always carries false, so the first page load
            // started by GetEvents is not duplicated.
            effect is Effect.AuthGot && effect.needReloadCollection -> Intention.ReloadEvents
            // Each of these effects has already written its new sorting, filter or range into
            // State through the reducer, so the ReloadEvents that follows asks for offset 0 with
            // the new values.
            effect is Effect.SortTypeUpdated -> Intention.ReloadEvents
            effect is Effect.SingleSelectedFiltersUpdated -> Intention.ReloadEvents
            effect is Effect.MultiSelectedFiltersUpdated -> Intention.ReloadEvents
            effect is Effect.CalendarFilterApplied -> Intention.ReloadEvents
            else -> null
        }
    }
) {
    companion object

    // Requests sent into the store. Some only produce news, some read or change filters, and the
    // rest load data.
    sealed interface Intention {
        data object GetSortingAndCollectionFilters : Intention
        data object GetEvents : Intention
        /**
         * Continues from the current list length. After one page of 15 events it asks with offset
         * 15; with an empty list it behaves like a first load.
         */
        data object LoadMore : Intention
        /**
         * Handled the same way as GetEvents, from offset 0, replacing the list. The post-effect
         * lambda issues it after sort, filter, calendar or auth changes.
         */
        data object ReloadEvents : Intention
        data class ShowEvent(val event: Event) : Intention
        data class UpdateMultiSelectedFilters(
            val filterKey: String,
            val filters: List<Pair<FilterOption, Boolean>>
        ) : Intention

        /**
         * Fetches sorting and filters again and retries events from the current list size; see
         * retry.
         */
        data object Retry : Intention
        /**
         * A non-null collectionFilter removes that single-select filter. A null one removes the
         * given option from the multi-select entry stored under filterKey.
         */
        data class RemoveUpdatedCollectionFilter(
            val collectionFilter: CollectionFilter?,
            val filter: FilterOption,
            val filterKey: String
        ) : Intention

        data class UpdateSortType(val sorting: SortOption) : Intention
        data class ChangeCollectionFilter(
            val collectionFilter: CollectionFilter,
            val isSingle: Boolean
        ) : Intention

        data object ShowSort : Intention
        data object ShowCalendar : Intention
        /**
         * A range is stored only when both ends are given; one missing end clears the range.
         */
        data class ApplyCalendarFilter(val from: LocalDate?, val to: LocalDate?) : Intention
        data object CheckAuth : Intention
        data object ShowAuth : Intention
        data class LikeEvent(val event: Event) : Intention
        data object GetNextCollection : Intention
        /**
         * Re-reads like flags for the current collection, list and next collection without calling
         * the like service.
         */
        data object SyncLike : Intention
        data class ShowTnpsBottomBanner(val url: String) : Intention
        data object HideTnpsBottomBanner : Intention
        data object ShowTnpsDialog : Intention
        data object SendScrolledFiltersAnalytic : Intention
        data object NavigateBack : Intention
        /**
         * Produces only an analytics effect naming the opened collection.
         */
        data object ScreenOpenned : Intention
        data object Resumed : Intention
        /**
         * Reads the auth flag once, without asking for a reload.
         */
        data object Init : Intention
    }

    // Results of processing. Most of them change State in the reducer; AnonymousLiked,
    // CollectionShowed, ScrolledFiltersAnalyticSent, CollectionFilterClarified and
    // PersonalRecommendationShowed only lead to news.
    sealed interface Effect {
        data class NextCollectionEventLiked(val nextCollection: Collection2) :
            Effect

        data object AnonymousLiked : Effect

        data object LoadingStarted : Effect

        data object LoadingMoreStarted : Effect

        /**
         * The throwable is logged in getEvents and reported through this effect, but the reducer
         * keeps only the isError flag.
         */
        data class ErrorOccurred(val error: Throwable) :
            Effect

        data object ErrorMoreOccurred : Effect

        /**
         * events is the whole list to show, already merged with earlier pages when loading more
         * and already passed through setLikesInteractor.
         */
        data class EventsGot(val events: List<Event>, val hasNextPage: Boolean) :
            Effect

        data object NetworkNotAvailable : Effect

        data object NetworkNotAvailableMore : Effect

        data class TnpsGot(val url: String) : Effect

        data object TnpsBannerHided : Effect

        data class TnpsDialogShowed(val url: String) : Effect

        /**
         * Carries the unchanged collectionFilters as well, so the reducer rewrites both fields
         * together.
         */
        data class SingleSelectedFiltersUpdated(
            val singleSelectedFilters: List<CollectionFilter>,
            val collectionFilters: List<CollectionFilter>
        ) : Effect

        /**
         * Each option of the filter is paired with whether it is currently selected; this is used
         * to open a multi-select choice.
         */
        data class CollectionFilterClarified(
            val title: String,
            val filterKey: String,
            val multiSelectedFilters: List<Pair<FilterOption, Boolean>>
        ) : Effect

        data class PersonalRecommendationShowed(val modalName: String) : Effect

        data class CollectionShowed(val collectionId: String) : Effect
        data class ScrolledFiltersAnalyticSent(
            val collectionFiltersKeys: List<String>,
            val collectionId: String,
            val sortingTitle: String
        ) : Effect

        /**
         * One entry per filter key, each holding the options chosen for that key. Keys with no
         * chosen options are left out by both methods that build this effect.
         */
        data class MultiSelectedFiltersUpdated(val multiSelectedFilters: List<Pair<String, List<FilterOption>>>) :
            Effect

        /**
         * Null when the repository flow fails or emits nothing.
         */
        data class NextCollectionGot(val nextCollection: Collection2?) :
            Effect

        /**
         * The last three fields serve only the analytics news; the reducer uses sorting and
         * collectionFilters.
         */
        data class SortingAndFiltersGot(
            val sorting: List<SortOption>,
            val collectionFilters: List<CollectionFilter>,
            val collectionFiltersKeys: List<String>,
            val collectionId: String,
            val sortingTitle: String
        ) : Effect

        /**
         * All three values are rebuilt copies whose isLiked flags have been looked up again.
         */
        data class LikesSynced(
            val eventsCollection: EventsCollection,
            val events: List<Event>,
            val nextCollection: Collection2?
        ) : Effect

        /**
         * Null clears the stored range.
         */
        data class CalendarFilterApplied(val calendarRange: Pair<LocalDate, LocalDate>?) :
            Effect

        data class SortTypeUpdated(val currentSorting: SortOption) : Effect
        /**
         * needReloadCollection tells the post-effect lambda whether to issue ReloadEvents.
         */
        data class AuthGot(val isAuthenticated: Boolean, val needReloadCollection: Boolean) : Effect
    }

    // Works as a function from an intention and a snapshot of State to an optional flow of
    // effects. Every private method reads the state it is given at call time, so values changed by
    // effects emitted later in the same flow are not seen.
    class FeedDetailProcessor(
        private val likeEvent: ToggleEventLikeInteractor,
        private val networkService: NetworkService,
        private val authService: AuthService,
        private val feedDetailRepository: FeedDetailRepository,
        private val analyticsService: DebugLogger,
        private val getEventsInteractor: EventsInteractor,
        private val setLikesInteractor: EventMapper,
        private val eventsMetadataRepo: app.data.api.DownloadController,
    ) :
        (Intention, State) -> Flow<Effect>? {

        /**
         * Written by the nextCollectionCallback passed to getEventsInteractor and read by
         * getNextCollection. It stays 0 until an events load has called back, so GetNextCollection
         * is meant to come after events are loaded.
         */
        private var currentPage = 0

        private fun retry(state: State): Flow<Effect> {
            // merge collects both sources at once and passes on each effect as it arrives, so the
            // events effects do not wait for the filters side, which may emit nothing. Each
            // filters effect maps to a SendFiltersAnalytic news. Retry
            // continues from the current list size: after a failed first load the list is empty
            // and page 0 is requested, and after a failed LoadMore the same offset is requested
            // again.
            return merge(
                getSortingAndCollectionFilters(state),
                getEvents(state, state.events.size)
            )
        }

        /**
         * A null tnpsUrl becomes an empty string instead of skipping the dialog.
         */
        private fun showTnpsDialog(url: String?): Flow<Effect> {
            return flow {
                emit(Effect.TnpsDialogShowed(url ?: ""))
            }
        }

        /**
         * Builds the analytics payload from State alone. Without a chosen sorting the title is an
         * empty string, and with no filters the key list is empty.
         */
        private fun sendScrolledFiltersAnalytic(state: State): Flow<Effect> {
            val keys = state.collectionFilters.map { it.key }
            val collectionId = state.eventsCollection.id.toString()
            val sortingTitle = state.currentSorting?.title ?: ""
            return flowOf(Effect.ScrolledFiltersAnalyticSent(keys, collectionId, sortingTitle))
        }

        /**
         * page is an offset into the loaded list, passed as pageNumber: 0 for a fresh load,
         * events.size for LoadMore. Any value above 0 switches to the "More" effects and appends
         * to the existing list.
         */
        private fun getEvents(state: State, page: Int): Flow<Effect> {
            // Single-select filters are turned into key-to-values pairs and placed after the
            // multi-select ones, so the interactor receives one combined list.
            val filters = state.multiSelectedFilters + state.singleSelectedFilters.map { it.key to it.values }
            // Captured at call time; the new page is appended to this snapshot rather than to
            // whatever State holds when the result arrives.
            val prepageEvents = state.events
            // Connectivity is checked once, when the flow is built, not when it is collected.
            return if (networkService.isConnected()) {
                getEventsInteractor(
                    id = state.eventsCollection.id,
                    // events requested per page
                    pageSize = 15,
                    pageNumber = page,
                    sortOption = state.currentSorting,
                    filters = filters,
                    dateRange = state.calendarRange,
                    nextCollectionCallback = { currentPage = it }
                )
                    .map { result ->
                        val (events, hasNextPage) = result.getOrThrow()
                        // A failed Result is thrown here so that the catch below turns it into an
                        // error effect. For example, page 15 with 15 cached events and 15 new ones
                        // gives a list of 30, and the like mapper runs over all 30.
                        val effect: Effect = Effect.EventsGot(
                            setLikesInteractor(
                                if (page > 0) (prepageEvents + events) else events
                            ), hasNextPage
                        )
                        effect
                    }
                    .onStart {
                        // onStart sits before catch, so the loading effect is emitted first and
                        // any failure after it is still caught.
                        emit(if (page > 0) Effect.LoadingMoreStarted else Effect.LoadingStarted)
                    }
                    .catch { error ->
                        analyticsService.logError(error)
                        // On error the load stops after one error effect. A first load keeps the
                        // throwable; a LoadMore failure does not.
                        emit(if (page > 0) Effect.ErrorMoreOccurred else Effect.ErrorOccurred(error))
                    }
            } else {
                flow {
                    // Offline, the interactor is not called at all.
                    emit(if (page > 0) Effect.NetworkNotAvailableMore else Effect.NetworkNotAvailable)
                }
            }
        }

        /**
         * Checks auth first, then, if events are already shown, emits them again through
         * setLikesInteractor so their like flags are brought up to date without a network reload.
         */
        private fun resume(state: State): Flow<Effect> {
            return flow {
                this.emitAll(checkAuth(state = state))
                // With an empty list there is nothing to refresh, and an auth change alone decides
                // whether a reload follows.
                if (state.events.isNotEmpty()) {
                    this.emitAll(eventsGot(state.events, state.hasNextPage))
                }
            }
        }

        /**
         * Re-maps an existing list without changing paging: hasNextPage is passed through as it
         * was.
         */
        private fun eventsGot(events: List<Event>, hasNextPage: Boolean): Flow<Effect> {
            return flowOf(Effect.EventsGot(setLikesInteractor(events), hasNextPage))
        }

        /**
         * Builds copies of the collection, the loaded list and the next collection in which each
         * event's isLiked is looked up again. Every other field is copied unchanged.
         */
        private fun likesSynced(
            eventsCollection: EventsCollection,
            events: List<Event>,
            nextCollection: Collection2?
        ): Flow<Effect> {
            // The collection keeps its own subtype: a Collection2 or a PersonalRecommendation is
            // copied with the same kind.
            return flowOf(
                Effect.LikesSynced(
                    eventsCollection = when (eventsCollection) {
                        is Collection2 -> eventsCollection.copy(
                            events = eventsCollection.events.map {
                                object : Event {
                                    override val id = it.id
                                    override val title = it.title
                                    override val cashback = it.cashback
                                    override val posterUrl = it.posterUrl
                                    override val price = it.price
                                    override val startDateTime = it.startDateTime
                                    /**
                                     * The like flag comes from eventsMetadataRepo.isDownloaded for
                                     * the event id. The event's own isLiked is used only when that
                                     * call returns null.
                                     */
                                    override val isLiked =
                                        eventsMetadataRepo.isDownloaded(it.id.value)
                                            ?: it.isLiked
                                    override val venueTitle = it.venueTitle
                                    override val subtitle = it.subtitle
                                    override val categoryTitle = it.categoryTitle
                                    override val promotion = it.promotion
                                    override val promotions = it.promotions
                                }
                            }
                        )

                        is PersonalRecommendation -> eventsCollection.copy(
                            events = eventsCollection.events.map {
                                object : Event {
                                    override val id = it.id
                                    override val title = it.title
                                    override val cashback = it.cashback
                                    override val posterUrl = it.posterUrl
                                    override val price = it.price
                                    override val startDateTime = it.startDateTime
                                    override val isLiked =
                                        eventsMetadataRepo.isDownloaded(it.id.value)
                                            ?: it.isLiked
                                    override val venueTitle = it.venueTitle
                                    override val subtitle = it.subtitle
                                    override val categoryTitle = it.categoryTitle
                                    override val promotion = it.promotion
                                    override val promotions = it.promotions
                                }
                            }
                        )
                    },
                    events = events.map {
                        // The displayed list gets the same lookup, so all three copies agree for
                        // an event that appears in more than one of them.
                        object : Event {
                            override val id = it.id
                            override val title = it.title
                            override val cashback = it.cashback
                            override val posterUrl = it.posterUrl
                            override val price = it.price
                            override val startDateTime = it.startDateTime
                            override val isLiked =
                                eventsMetadataRepo.isDownloaded(it.id.value)
                                    ?: it.isLiked
                            override val venueTitle = it.venueTitle
                            override val subtitle = it.subtitle
                            override val categoryTitle = it.categoryTitle
                            override val promotion = it.promotion
                            override val promotions = it.promotions
                        }
                    },
                    nextCollection = nextCollection?.copy(
                        events = nextCollection.events.map {
                            // A null next collection stays null because of the safe call above.
                            object : Event {
                                override val id = it.id
                                override val title = it.title
                                override val cashback = it.cashback
                                override val posterUrl = it.posterUrl
                                override val price = it.price
                                override val startDateTime = it.startDateTime
                                override val isLiked =
                                    eventsMetadataRepo.isDownloaded(it.id.value)
                                        ?: it.isLiked
                                override val venueTitle = it.venueTitle
                                override val subtitle = it.subtitle
                                override val categoryTitle = it.categoryTitle
                                override val promotion = it.promotion
                                override val promotions = it.promotions
                            }
                        }
                    )
                )
            )
        }

        /**
         * Emits exactly one effect: the title for a PersonalRecommendation, otherwise the
         * collection id as a string.
         */
        private fun screenOpened(eventsCollection: EventsCollection): Flow<Effect> {
            return flow {
                if (eventsCollection is PersonalRecommendation) {
                    emit(Effect.PersonalRecommendationShowed(eventsCollection.title))
                } else {
                    emit(Effect.CollectionShowed(eventsCollection.id.toString()))
                }
            }
        }

        /**
         * The flag is read when the flow is collected. needReloadCollection compares it with the
         * snapshot passed in: for example, stored false and true now gives AuthGot(true, true).
         */
        private fun checkAuth(state: State): Flow<Effect> {
            return flow {
                val isAuthenticated = authService.isAuthenticated()
                emit(
                    Effect.AuthGot(
                        isAuthenticated,
                        needReloadCollection = state.isAuthenticated != isAuthenticated
                    )
                )
            }
        }

        /**
         * Only the pair of two non-null dates is kept. Giving just one end produces null, which
         * clears any earlier range.
         */
        private fun applyCalendarFilter(
            from: LocalDate?,
            to: LocalDate?
        ): Flow<Effect> {
            return flow {
                emit(Effect.CalendarFilterApplied(if (from != null && to != null) from to to else null))
            }
        }

        private fun updateSortType(sorting: SortOption): Flow<Effect> {
            return flow {
                emit(Effect.SortTypeUpdated(sorting))
            }
        }

        private fun updateMultiSelectedFilters(
            multiSelectedFilters: List<Pair<String, List<FilterOption>>>,
            filterKey: String,
            filters: List<Pair<FilterOption, Boolean>>
        ): Flow<Effect> {
            return flow {
                // Keeps only the options whose flag is true. For example, [(A, true), (B, false)]
                // gives [A].
                val selected = filters.filter { it.second }.map { it.first }
                // Drops the old entry for this key. When a selection exists it is added back at
                // the end of the list, so the order of keys can change.
                val others = multiSelectedFilters.filterNot { it.first == filterKey }
                emit(
                    Effect.MultiSelectedFiltersUpdated(
                        if (selected.isEmpty()) others else others + (filterKey to selected)
                    )
                )
            }
        }

        /**
         * isSingle toggles the filter in the single-select list at once. Otherwise nothing is
         * stored and only the current selection for that key is reported, so the user can choose
         * among the options.
         */
        private fun changeCollectionFilter(
            collectionFilter: CollectionFilter,
            isSingle: Boolean,
            collectionFilters: List<CollectionFilter>,
            singleSelectedFilters: List<CollectionFilter>,
            multiSelectedFilters: List<Pair<String, List<FilterOption>>>
        ): Flow<Effect> {
            return flow {
                if (isSingle) {
                    // Toggle by equality: selecting a filter twice removes it again.
                    val updated = if (collectionFilter in singleSelectedFilters) {
                        singleSelectedFilters - collectionFilter
                    } else {
                        singleSelectedFilters + collectionFilter
                    }
                    emit(Effect.SingleSelectedFiltersUpdated(updated, collectionFilters))
                } else {
                    // No entry for the key yields an empty selection, so every option is reported
                    // as unselected.
                    val selected = multiSelectedFilters
                        .firstOrNull { it.first == collectionFilter.key }
                        ?.second
                        .orEmpty()
                    // For example, values [X, Y] with Y already chosen give [(X, false), (Y,
                    // true)].
                    emit(
                        Effect.CollectionFilterClarified(
                            collectionFilter.title,
                            collectionFilter.key,
                            collectionFilter.values.map { it to (it in selected) }
                        )
                    )
                }
            }
        }

        /**
         * Removes one chip. For a multi-select key holding [A, B], removing A leaves [B]; removing
         * B afterwards drops the key entirely.
         */
        private fun removeUpdatedCollectionFilter(
            collectionFilter: CollectionFilter?,
            filter: FilterOption,
            filterKey: String,
            collectionFilters: List<CollectionFilter>,
            multiSelectedFilters: List<Pair<String, List<FilterOption>>>,
            singleSelectedFilters: List<CollectionFilter>
        ): Flow<Effect> {
            return flow {
                // A non-null filter marks a single-select removal, and filter and filterKey are
                // ignored in that case.
                if (collectionFilter != null) {
                    emit(
                        Effect.SingleSelectedFiltersUpdated(
                            singleSelectedFilters - collectionFilter,
                            collectionFilters
                        )
                    )
                } else {
                    // Options are removed by equality from the matching key only, and entries left
                    // empty are filtered out so no key with an empty selection stays in State.
                    emit(
                        Effect.MultiSelectedFiltersUpdated(
                            multiSelectedFilters
                                .map { (key, options) ->
                                    if (key == filterKey) key to (options - filter) else key to options
                                }
                                .filter { it.second.isNotEmpty() }
                        )
                    )
                }
            }
        }

        /**
         * Signed-out users get AnonymousLiked and no service call. For signed-in users each
         * successful result of the toggle flow emits a LikesSynced built from the lists captured
         * when the intention was handled, while failed results emit nothing.
         */
        private fun toggleLikeEvent(
            event: Event,
            eventsCollection: EventsCollection,
            nextCollection: Collection2?,
            events: List<Event>
        ): Flow<Effect> {
            // Auth is checked when the flow is built, not when it is collected.
            return if (authService.isAuthenticated()) {
                val likeEventFlow = likeEvent.toggleLike(
                    event.id.value,
                    event.isLiked
                )
                flow {
                    // The toggle call receives the event's current isLiked, and the new flags are
                    // read back through eventsMetadataRepo in likesSynced rather than flipped
                    // here.
                    likeEventFlow.collect { result ->
                        if (result.isSuccess) {
                            emitAll(likesSynced(eventsCollection, events, nextCollection))
                        }
                    }
                }
            } else {
                // Emitted whatever the event's like state is, since the toggle is not attempted.
                flowOf(Effect.AnonymousLiked)
            }
        }

        /**
         * Uses currentPage as set by the last events load. If building the repository call throws,
         * the error is logged and the flow completes without emitting.
         */
        private fun getNextCollection(): Flow<Effect> {
            return flow {
                // Only the call that returns the flow is wrapped; the firstOrNull below collects
                // the flow outside runCatching.
                val nextCollection = runCatching {
                    feedDetailRepository.nextCollection(currentPage)
                }
                    .onFailure {
                        analyticsService.logError(it)
                    }
                    .getOrNull() ?: return@flow
                // Takes the first Result the flow emits. A failed result or an empty flow both
                // give a NextCollectionGot with null, which clears any stored next collection.
                emit(
                    Effect.NextCollectionGot(
                        nextCollection = nextCollection.firstOrNull()?.getOrNull()
                    )
                )
            }
        }

        /**
         * combine emits only after both sources have produced a value, and again on each later
         * emission of either source. A source that fails is logged and completes; if it had
         * emitted nothing, this flow stays silent.
         */
        private fun getSortingAndCollectionFilters(state: State): Flow<Effect> {
            return combine(
                feedDetailRepository.sorting().catch {
                    analyticsService.logError(it)
                },
                feedDetailRepository.collectionFilters(
                    state.eventsCollection.id
                ).catch {
                    analyticsService.logError(it)
                }
            ) { sorting, collectionFilters ->
                val sortingList = sorting.getOrNull() ?: return@combine null
                val filters = collectionFilters.getOrNull() ?: return@combine null
                // The title follows the same choice the reducer makes for currentSorting: the
                // stored one if present, otherwise the first in the list. For example, no stored
                // sorting and a list [A, B] gives A's title, while an empty list gives an empty
                // string.
                Effect.SortingAndFiltersGot(
                    sorting = sortingList,
                    collectionFilters = filters,
                    collectionFiltersKeys = filters.map { it.key },
                    collectionId = state.eventsCollection.id.toString(),
                    sortingTitle = (state.currentSorting ?: sortingList.firstOrNull())?.title ?: ""
                )
            }
                .filterNotNull()
        }

        /**
         * Chooses the work for each intention and passes it only the parts of State it needs.
         * Returning null means the intention produces no effects here.
         */
        override fun invoke(
            intention: Intention,
            state: State
        ): Flow<Effect>? {
            return when (intention) {
                is Intention.ShowEvent,
                is Intention.ShowAuth,
                is Intention.ShowSort,
                is Intention.ShowCalendar,
                is Intention.NavigateBack -> null
                is Intention.Init -> {
                    // Unlike CheckAuth, this never asks for a reload, because there is no earlier
                    // auth state to compare with yet.
                    initialize()
                }

                is Intention.GetSortingAndCollectionFilters -> {
                    getSortingAndCollectionFilters(state)
                }

                is Intention.GetEvents -> getEvents(state, 0)

                is Intention.LoadMore -> getEvents(state, state.events.size)
                is Intention.ReloadEvents -> getEvents(state, 0)
                is Intention.Retry -> retry(state)
                is Intention.UpdateSortType -> updateSortType(intention.sorting)
                is Intention.UpdateMultiSelectedFilters -> updateMultiSelectedFilters(
                    multiSelectedFilters = state.multiSelectedFilters,
                    filterKey = intention.filterKey,
                    filters = intention.filters
                )

                is Intention.ChangeCollectionFilter -> changeCollectionFilter(
                    collectionFilter = intention.collectionFilter,
                    isSingle = intention.isSingle,
                    multiSelectedFilters = state.multiSelectedFilters,
                    collectionFilters = state.collectionFilters,
                    singleSelectedFilters = state.singleSelectedFilters
                )

                is Intention.RemoveUpdatedCollectionFilter -> removeUpdatedCollectionFilter(
                    collectionFilter = intention.collectionFilter,
                    filter = intention.filter,
                    filterKey = intention.filterKey,
                    multiSelectedFilters = state.multiSelectedFilters,
                    collectionFilters = state.collectionFilters,
                    singleSelectedFilters = state.singleSelectedFilters
                )

                is Intention.LikeEvent -> toggleLikeEvent(
                    eventsCollection = state.eventsCollection,
                    nextCollection = state.nextCollection,
                    event = intention.event,
                    events = state.events
                )

                is Intention.SyncLike -> likesSynced(
                    state.eventsCollection,
                    state.events,
                    state.nextCollection
                )

                is Intention.ApplyCalendarFilter -> applyCalendarFilter(intention.from, intention.to)

                is Intention.CheckAuth -> checkAuth(state)

                is Intention.GetNextCollection -> getNextCollection()

                is Intention.ShowTnpsBottomBanner -> flowOf(Effect.TnpsGot(intention.url))
                is Intention.HideTnpsBottomBanner -> flowOf(Effect.TnpsBannerHided)
                is Intention.ShowTnpsDialog -> showTnpsDialog(state.tnpsUrl)
                is Intention.SendScrolledFiltersAnalytic -> sendScrolledFiltersAnalytic(state)
                is Intention.ScreenOpenned -> screenOpened(state.eventsCollection)
                is Intention.Resumed -> resume(state)
                else -> null
            }

        }

        /**
         * Reads the auth flag when the flow is collected and emits one AuthGot.
         */
        private fun initialize(): Flow<Effect> {
            return flow {
                emit(Effect.AuthGot(authService.isAuthenticated(), needReloadCollection = false))
            }
        }
    }

    // Immutable screen state, replaced as a whole by the reducer. First-load flags (isLoading,
    // isError, isNetworkNotAvailable) and pagination flags (the three ending in More) are tracked
    // separately, so a failed LoadMore does not hide events already shown. events holds every
    // loaded page in order.
    data class State(
        val eventsCollection: EventsCollection,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val isNetworkNotAvailable: Boolean = false,
        val isAuthenticated: Boolean = false,
        val showTnps: Boolean = false,
        val collectionFilters: List<CollectionFilter> = emptyList(),
        val multiSelectedFilters: List<Pair<String, List<FilterOption>>> = emptyList(),
        val singleSelectedFilters: List<CollectionFilter> = emptyList(),
        val currentSorting: SortOption? = null,
        val sortingList: List<SortOption> = emptyList(),
        val calendarRange: Pair<LocalDate, LocalDate>? = null,
        val nextCollection: Collection2? = null,
        val tnpsUrl: String? = null,
        val events: List<Event> = emptyList(),
        val hasNextPage: Boolean = false,
        val isLoadingMore: Boolean = false,
        val isErrorMore: Boolean = false,
        val isNetworkNotAvailableMore: Boolean = false
    )

    // One-off outputs for navigation, dialogs and analytics, built by the second lambda from an
    // intention, an effect and the current state.
    sealed interface News {
        data class ShowTnpsDialog(val url: String) : News

        data class TnpsBannerShowed(val collectionId: String) : News

        data class SendFiltersAnalytic(
            val collectionId: String,
            val filterKeys: List<String>,
            val sorting: String
        ) : News

        data class SendScrolledFiltersAnalytic(
            val collectionId: String,
            val filterKeys: List<String>,
            val sorting: String
        ) : News

        data class PersonalRecommendationShowed(val modalName: String) : News

        data class CollectionShowed(val collectionId: String) : News

        data class CollectionFilterShowed(
            val title: String,
            val filterKey: String,
            val multiSelectedFilters: List<Pair<FilterOption, Boolean>>,
            val collectionId: String
        ) : News

        data class ShowCalendar(val collectionId: String) : News

        data object ShowAuth : News

        data object ShowAnonymousLikeAlert : News

        data class ShowSort(
            val sortingList: List<SortOption>,
            val sorting: SortOption?
        ) : News

        data object NavigateBack : News

        data class ShowEvent(val event: Event, val collectionId: String) : News
    }

}
