/*
 * Runs a search screen as a FlowerStore: intentions go to Actor, which returns a flow of effects,
 * and the reducer lambda folds each effect into a copied State. The news lambda turns the current
 * intention, effect and state into one-off News for the screen. The store starts by feeding
 * Intention.Initialize, which loads composite filters and, when the query has at least two
 * characters and no events are held, runs a first catalog search. Search2 and Refresh search again
 * with the state's sorting and filters. ShowResults records a SearchSnapshot and publishes the
 * events as News.
 */
package feedsearch2

import analytics.DebugLogger
import app.content.CompositeFilter
import app.content.Event
import app.content.Filter3
import app.content.SortOption
import app.data.api.CatalogSearch
import app.dto.FilterDto
import app.dto.FilterValueDto
import app.flower.FlowerStore
import feedsearch2.FeedSearchFeature.Effect
import feedsearch2.FeedSearchFeature.Intention
import feedsearch2.FeedSearchFeature.News
import feedsearch2.FeedSearchFeature.State
import platform.NetworkService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Passes FlowerStore the initial state, an initial intention flow holding only Initialize, the
 * Actor and two lambdas. The reducer clears both error flags and isLoading whenever events,
 * composite filters or a query arrive, so a single successful emit ends a loading or error
 * display.
 */
class FeedSearchFeature(
  initialState: State,
  feedSearchRepository: ItemLoader,
  searchRepository: CatalogSearch,
  analyticsService: DebugLogger,
  networkService: NetworkService
  ) :
  FlowerStore<Intention, Effect, State, News>(
    initialState,
    { flowOf(Intention.Initialize) },
    Actor(feedSearchRepository, analyticsService, searchRepository, networkService),
    { effect, state ->
      when (effect) {
        is Effect.EventsLoaded -> state.copy(
          events = effect.events,
          isUnexpectedError = false,
          isNoInternetError = false,
          isLoading = false
        )

        is Effect.CompositeFiltersChanged -> state.copy(
          compositeFilters = effect.compositeFilters,
          isUnexpectedError = false,
          isNoInternetError = false,
          isLoading = false
        )

        is Effect.QueryChanged -> state.copy(
          query = effect.query,
          isUnexpectedError = false,
          isNoInternetError = false,
          isLoading = false
        )

        is Effect.NoInternetError -> state.copy(isNoInternetError = true, isLoading = false)

        is Effect.UnexpectedError -> state.copy(isUnexpectedError = true, isLoading = false)

        // Loading is an object, so it is matched by value rather than with is; it resets both
        // error flags so that a retry hides an earlier error.
        Effect.Loading -> state.copy(
          isUnexpectedError = false,
          isNoInternetError = false,
          isLoading = true
        )

        is Effect.LastSnapshotChanged -> state.copy(lastSnapshot = effect.snapshot)

        is Effect.SearchResultsLoaded -> null

        is Effect.SnapshotRestored -> state.copy(
          events = effect.snapshot.events,
          query = effect.snapshot.query
        )

        is Effect.SearchParamsChanged -> state.copy(
          query = effect.query,
          sorting = effect.sorting,
          filters = effect.filters
        )
      }
    },
    { intention, effect, state ->
      when {
        // This check comes first, so a search-results effect wins over every intention branch
        // below. The reducer returns null for SearchResultsLoaded rather than a copied state, so
        // its query, sorting and events reach the screen through this News, joined with the
        // filters already in state.
        effect is Effect.SearchResultsLoaded -> {
          News.SearchResult(effect.query, effect.sorting, effect.events, state.filters)
        }

        // The Actor does no work for filter changes; the news carries the chosen composite filter
        // with the current sorting and filters.
        intention is Intention.CompositeFilterChanged -> {
          News.FilterChange(intention.compositeFilter, state.sorting, state.filters)
        }

        intention is Intention.Dismiss -> {
          News.Idle
        }

        intention is Intention.EventChanged -> {
          // Paging news takes the chosen event's id and the filters from the
          // current state.
          News.Paging(intention.event.id.value, state.filters)
        }

        else -> {
          // Initialize, Refresh and Search2 get no news here, and neither do the effects of
          // ShowResults other than SearchResultsLoaded.
          null
        }
      }
    }
  ){

  //стейт
  data class State(
    val events: List<Event>,//найденные ивенты на поиск
    val compositeFilters: List<CompositeFilter>,
    val query: String,//текущий запрос текста
    val sorting: SortOption?,//текущая сортировка
    val filters: List<Filter3>,// текущие фильтры, выбираемые пользователем

    val lastSnapshot: SearchSnapshot? = null,//последний показанный результат поиска
    val isUnexpectedError: Boolean = false,
    val isNoInternetError: Boolean = false,
    val isLoading: Boolean,
  )

  //снимок запроса и найденных по нему ивентов
  class SearchSnapshot(val query: String, val events: List<Event>)

  //намерения пользователя
  sealed interface Intention {

    /**
     * The store sends this as its initial intention.
     */
    object Initialize: Intention

    object Dismiss: Intention

    object Refresh : Intention

    /**
     * Carries the text the user typed; a fetch runs only for two or more characters.
     */
    class Search2(val query: String) : Intention

    class CompositeFilterChanged(val compositeFilter: CompositeFilter) : Intention

    class EventChanged(
      val event: Event,
    ) : Intention

    //показать результаты поиска
    object ShowResults : Intention
  }

  //события, которые происходят в процессе работы приложения, влияют на стейт
  sealed interface Effect {
    class CompositeFiltersChanged(val compositeFilters: List<CompositeFilter>) : Effect

    object NoInternetError : Effect

    object UnexpectedError : Effect

    class EventsLoaded(val events: List<Event>) : Effect

    object Loading : Effect

    class SearchResultsLoaded(
      val query: String,
      val sorting: SortOption?,
      val events: List<Event>
    ) : Effect

    //последний показанный снимок
    class LastSnapshotChanged(
      val snapshot: SearchSnapshot
    ) : Effect

    class SnapshotRestored(val snapshot: SearchSnapshot) : Effect

    class QueryChanged(val query: String) : Effect

    class SearchParamsChanged(
      val query: String,
      val sorting: SortOption?,
      val filters: List<Filter3>
    ) : Effect
  }

  // One-off messages built by the news lambda from the current intention, effect and state.
  sealed interface News {

    object Idle : News
    class SearchResult(
      val query: String,
      val sorting: SortOption?,
      val events: List<Event>,
      val filters: List<Filter3>
    ) : News

    class FilterChange(
      val compositeFilter: CompositeFilter,
      val sorting: SortOption?,
      val filters: List<Filter3>
    ) : News

    class Paging(
      val page: Long,
      val filters: List<Filter3>
    ) : News

  }


  companion object {

    /**
     * Passed as the third argument of every searchCatalog call, followed by 0.
     */
    private const val TAKE_ITEMS_COUNT = 20
  }

  // Maps an intention and the current state to a flow of effects, or to null when the intention
  // needs no work: Dismiss, CompositeFilterChanged and EventChanged.
  class Actor(
    private val feedSearchRepository: ItemLoader,
    private val analyticsService: DebugLogger,
    private val searchRepository: CatalogSearch,
    private val networkService: NetworkService
  ): (Intention, State) -> Flow<Effect>? {

    override operator fun invoke(intention: Intention, state: State): Flow<Effect>? {
      return when (intention) {
        Intention.Initialize -> {
          initialize(state.query, state.sorting, state.events.isNotEmpty(), state.filters)
        }

        Intention.Dismiss -> {
          null
        }

        // Passing null as the snapshot means the repeat check in search never skips, so Refresh
        // refetches for any query of two or more characters.
        Intention.Refresh -> {
          //повторяет поиск с текущими параметрами стейта
          search(state.query, state.sorting, state.filters, null)
        }

        is Intention.Search2 -> {
          // Passing lastSnapshot means retyping the query of the last shown results does not fetch
          // again.
          search(intention.query, state.sorting, state.filters, state.lastSnapshot)
        }

        is Intention.CompositeFilterChanged -> {
          //здесь нет запроса
          null
        }

        Intention.ShowResults -> {
          showResults(state.query, state.sorting, state.events)
        }

        is Intention.EventChanged -> {
          null
        }
      }
    }

    /**
     * The flow is cold, so the network check and both loads run only when the store collects it.
     */
    private fun initialize(query: String, sorting: SortOption?, eventsNotEmpty: Boolean, filters: List<Filter3>): Flow<Effect> = flow {
      // With no connection nothing else is tried, so the composite filters stay as they were.
      if (networkService.isConnected().not()) {
        emit(Effect.NoInternetError)
        return@flow
      }
      
      // A failure here is logged and emitted as UnexpectedError, but it does not stop the search
      // below.
      val compositeFiltersResponse = runCatching {
        feedSearchRepository.loadItems()
      }
      emit(
        compositeFiltersResponse.fold(
          onSuccess = Effect::CompositeFiltersChanged,
          onFailure = {
            analyticsService.logError(it)

            Effect.UnexpectedError
          }
        )
      )

      // Example: the query "a" has length 1 and ends here once filters are loaded, while "jazz"
      // goes on.
      if (query.length < 2) return@flow
      // Events already in state are kept rather than replaced by a fresh first page.
      if (eventsNotEmpty) return@flow

      // This is the only place Loading is emitted; the EventsLoaded or UnexpectedError that
      // follows clears it through the reducer.
      emit(Effect.Loading)
      // runCatching wraps the call that returns the result flow; per-page errors arrive as Result
      // values and are handled in toEffects.
      val eventsSearchResponse = runCatching {
        searchRepository.searchCatalog(
          query,
          filters.map { FilterDto(it.key, it.children?.map { FilterValueDto(it.text, it.value) } ?: emptyList()) },
          TAKE_ITEMS_COUNT,
          0,
          sorting
        )
      }.onFailure {
        analyticsService.logError(it)
      }
      //результат поиска эмитится как эффекты, любой эмит снимает loading
      emitAll(
        eventsSearchResponse.fold(
          onSuccess = { dataFlow -> dataFlow.toEffects() },
          onFailure = { flowOf<Effect>(Effect.UnexpectedError) }
        )
      )
      return@flow
    }

    /**
     * Unlike initialize, the filter mapping and network check run when the actor is invoked, not
     * when the flow is collected.
     */
    private fun search(
      query: String,
      sorting: SortOption?,
      filters: List<Filter3>,
      lastSnapshot: SearchSnapshot?
    ) = run {
        // Each Filter3 becomes a FilterDto under its key, with its children as FilterValueDto
        // text/value pairs; null children give an empty list.
        val dtoFilters = filters.map { FilterDto(it.key, it.children?.map { FilterValueDto(it.text, it.value) } ?: emptyList()) }

        if (networkService.isConnected().not()) {
          return@run flow<Effect> { emit(Effect.NoInternetError) }
        }
        flow<Effect> {
          // QueryChanged comes first so the state holds the typed text even when no fetch follows.
          emit(Effect.QueryChanged(query))
          // Example: with lastSnapshot query "rock", typing "rock" emits only QueryChanged and
          // keeps the current events, while "roc" fetches.
          if (query.length >= 2 && query != lastSnapshot?.query) {
            val dataFlow = searchRepository.searchCatalog(query, dtoFilters, TAKE_ITEMS_COUNT, 0, sorting)
              .toEffects()

            emitAll(dataFlow)
          }
        }
      }

      //при поиске лоадер не показывается, на экране остаётся старый список

    // Each page of results becomes EventsLoaded; a failed one is logged and becomes UnexpectedError.
    private fun Flow<Result<Pair<List<Event>, Boolean>>>.toEffects(): Flow<Effect> = map { feedResult ->
      feedResult.fold(
        onSuccess = { (events, isLast) ->
          Effect.EventsLoaded(events)
        },
        onFailure = {
          analyticsService.logError(it)

          Effect.UnexpectedError
        }
      )
    }

  /**
   * The snapshot is stored before the results effect, so a later Search2 with the same query skips
   * fetching.
   */
  private fun showResults(query: String, sorting: SortOption?, events: List<Event>): Flow<Effect> {
    return flow {
      emit(Effect.LastSnapshotChanged(SearchSnapshot(query, events)))
      emit(Effect.SearchResultsLoaded(query, sorting, events))
    }
  }

  }

}
