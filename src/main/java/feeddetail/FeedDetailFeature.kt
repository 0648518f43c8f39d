package feeddetail

import app.content.FilterOption
import app.content.SortOption
import app.content.Status2
import app.content.CollectionFilter
import app.collection2.Collection2
import app.collection2.EventsCollection
import app.collection2.PersonalRecommendation
import app.logging.ErrorLogger
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform

object FeedDetailFeature {

    sealed class Intention

    sealed class Effect {
        object LoadingMoreStarted: Effect()
        object ErrorMoreOccurred: Effect()
        object LoadingStarted: Effect()
        object NetworkNotAvailable : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        class EventsGot(val events: List<EventBEntity>, val hasNextPage: Boolean) : Effect()
        class CalendarFilterApplied(val calendarRange: Pair<LocalDate, LocalDate>?) : Effect()
        class CollectionFilterClarified(
            val title: String,
            val filterKey: String,
            val multiSelectedFilters: List<Pair<FilterOption, Boolean>>
        ) : Effect()
        class SingleSelectedFiltersUpdated(
            val collectionFilters: List<CollectionFilter>,
            val singleSelectedFilters: List<CollectionFilter>
        ) : Effect()
        class CollectionShowed(val collectionId: String) : Effect()

        class SortingAndFiltersGot(
            val sorting: List<SortOption>,
            val collectionFilters: List<CollectionFilter>,
            val collectionFiltersKeys: List<String>,
            val collectionId: String,
            val sortingTitle: String
        ) : Effect()

        class PersonalRecommendationShowed(val modalName: String) : Effect()
    }

    data class State(
        val eventsCollection: EventsCollection? = null,

        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val isNetworkNotAvailable: Boolean = false,
        val isAuthenticated: Boolean = true,

        val showTnps: Boolean = false,

        val collectionFilters: List<CollectionFilter> = listOf(),
        val multiSelectedFilters: List<FilterOption> = listOf(),
        val singleSelectedFilters: List<CollectionFilter> = listOf(),
        val currentSorting: SortOption? = null,

        val sortingList: List<SortOption> = listOf(),
        val calendarRange: Pair<LocalDate, LocalDate>? = null,

        //pagination
        val events: List<EventBEntity> = listOf(),
        val nextCollection: String? = null,
        val isNetworkNotAvailableMore: Boolean = false,
        val isErrorMore: Boolean = false,
        val isLoadingMore: Boolean = false,
        val isAuthenticatedMore: Boolean = true
    )

    sealed class News

    /**
     * Built locally with only a title, so key and collection start as null.
     */
    class SortingOption(override val title: String): SortOption {
        override var key: String? = null
        override var collection: Status2? = null
    }

    class FeedDetailProcessor(private val errorLogger: ErrorLogger) {
        fun applyCalendarFilter(from: LocalDate?, to: LocalDate?): Flow<Effect> {
            return flow {
                // A range exists only when both ends are set. A single missing end clears the
                // calendar filter.
                val calendarRange = if (from != null && to != null) Pair(from, to) else null
                emit(Effect.CalendarFilterApplied(calendarRange))
            }

        }

        fun determineCollection(collection: Collection2): Flow<Effect> {
            return flow {
                // Collection subtypes other than these two emit nothing.
                when (collection) {
                    is EventsCollection -> {
                        emit(Effect.CollectionShowed(collection.id.toString()))
                    }
                    is PersonalRecommendation -> {
                        // A missing description becomes an empty modal name rather than null.
                        emit(Effect.PersonalRecommendationShowed(collection.description.orEmpty()))
                    }
                }
            }
        }

        fun getEvents(
            page: Int,
            getEventsF: Flow<Result<Pair<List<EventBEntity>, Boolean>>>,
            previousEvents: List<EventBEntity>
        ): Flow<Effect> {
            return flow {
                val loadingEffect = if (page > 0) {
                    Effect.LoadingMoreStarted
                } else {
                    Effect.LoadingStarted
                }
                emit(loadingEffect)

                // Every item from the source flow yields exactly one effect, after a single
                // loading effect has gone out first.
                getEventsF.collect { result ->
                    val res = result.getOrNull()
                    val error = result.exceptionOrNull()
                    // On success the value is a non-null pair, so the `!!` holds whenever no
                    // exception is present.
                    val effect = if (error == null) {
                        // Pages above zero append the new items to the events already shown. Page
                        // zero replaces them, e.g. two previous items plus three fetched gives
                        // five.
                        if (page > 0) {
                            Effect.EventsGot(previousEvents + res!!.first, res.second)
                        } else {
                            Effect.EventsGot(res!!.first, res.second)
                        }
                    } else {
                        errorLogger.logError(error)
                        // A failed further page only raises a flag, so the loaded list stays
                        // visible. A failed first page carries the error itself.
                        if (page > 0) {
                            Effect.ErrorMoreOccurred
                        } else {
                            Effect.ErrorOccurred(error)
                        }
                    }
                    emit(effect)
                }
            }
        }

        fun getEventsNetwork(): Flow<Effect> {
            return flow {
                emit(Effect.NetworkNotAvailable)
            }
        }



        fun changeCollectionFilter(
            isSingle: Boolean,
            collectionFilters: List<CollectionFilter>,
            singleSelectedFilters: List<CollectionFilter>,
            singleSelectedFiltersKeys: List<Pair<String,List<FilterOption>>>,
            collectionFilter: CollectionFilter,
        ): Flow<Effect> {
            return flow {
                if (!isSingle) {
                    // The saved selection is matched by filter key, and only the first entry with
                    // that key counts.
                    val oldSelected = singleSelectedFiltersKeys.firstOrNull { it.first == collectionFilter.key }
                    // An option is pre-checked when its title matches a saved option. With no
                    // saved entry, every option starts unchecked.
                    val mSelected = collectionFilter.options.map { filterOption ->
                        Pair(
                            filterOption,
                            oldSelected?.second?.any {
                                    oldFilterOption -> oldFilterOption.title == filterOption.title
                            } ?: false
                        )
                    }

                    emit(
                        Effect.CollectionFilterClarified(collectionFilter.title, collectionFilter.key, mSelected)
                    )
                } else {
                    // Removal uses equality, so every entry equal to the chosen filter is dropped.
                    val newCollectionFilters = collectionFilters.filter { it != collectionFilter }
                    val newSingleSelectedFilter = singleSelectedFilters.toMutableList()
                    newSingleSelectedFilter.add(collectionFilter)

                    emit(Effect.SingleSelectedFiltersUpdated(
                        collectionFilters = newSingleSelectedFilter,
                        singleSelectedFilters = newCollectionFilters
                    ))
                }
            }
        }

        /**
         * Returns a plain effect instead of a flow because both inputs are already resolved.
         */
        fun getSortingAndCollectionFilters(
            state: State,
            sortingResult: Result<List<SortOption>>,
            collectionFiltersResult: Result<List<CollectionFilter>>
        ): Effect? {
            val sorting = sortingResult.getOrNull()
            val collectionFilters = collectionFiltersResult.getOrNull()
            // Both results must succeed. If either fails, null is returned and nothing is
            // partially applied.
            return if (sorting != null && collectionFilters != null) {
                Effect.SortingAndFiltersGot(
                    sorting = listOf(SortingOption("По рейтингу")) + sorting,
                    collectionFilters = collectionFilters,
                    collectionFiltersKeys = collectionFilters.map { collectionFilter ->
                        collectionFilter.key
                    },
                    collectionId = state.eventsCollection?.id.toString(),
                    sortingTitle = sorting.firstOrNull()?.title.toString()
                )
            } else {
                null
            }
        }

        fun likeOrDislikeEvent(
            likeOrDislikeF: Flow<Result<Unit>>,
            collection: Collection2,
            events: List<EventBEntity>,
            eventsCollection: EventsCollection
        ): Flow<Effect> {
            // Each like/dislike result is answered with the effects of refreshing the collection
            return likeOrDislikeF.transform {
                emitAll(refreshCollection(collection, events, eventsCollection))
            }
        }

        private fun refreshCollection(
            collection: Collection2,
            events: List<EventBEntity>,
            eventsCollection: EventsCollection
        ): Flow<Effect> {
            return flow {
                emit(Effect.LoadingStarted)
            }
        }
    }
}
