/*
 * Registers the Koin definitions for the search screen, all scoped to FeedFragment. The
 * search-result feature view model lives in the screen's ViewModelStore and is created with
 * FeatureDeps as its parameter. Two binders share that view model: the FeedFragment-named event
 * binder creates it with those parameters, and the renderer binder looks it up again with none.
 * The renderer binder therefore depends on the view model already being in the store. A separate
 * scoped binder connects the account-selection feature to its UI, the navigation coordinator and
 * an ItemStore event stream.
 */
@file:OptIn(KoinInternalApi::class)

package feedsearch

import androidx.fragment.app.FragmentManager as H_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountFeature
import app.auth2.SelectAccountUi
import app.core.common.SelectAccountDeps
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import app.di.viewmodel.resolveViewModel
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.core.annotation.KoinInternalApi
import sorting.SortingUi
import platform.Binder2
import platform.FlowerViewModel
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.eventbus2.ItemStore
import app.eventbus2.asObserver
import app.wrapper.ResultWrapper

/** The search results' feature as its binders read it from the fragment's view model store. */
private typealias SearchResultStore = app.flower.Feature<SearchResultFeature.Intention, SearchResultFeature.State, SearchResultFeature.ViewEvent>

val searchModule: Module = module {
    // Definitions here belong to a FeedFragment scope: scoped entries are built once for each
    // scope instance, and factory entries are rebuilt on every lookup.
    scope<FeedFragment> {

        // A new interactor on each lookup, built from two injected dependencies.
        factory { GetEventsInteractor(get(), get()) }

        // Requires exactly one FeatureDeps parameter. deps.filters seeds both the state's filters
        // and initialFilters, and isFeedFilter becomes skipInitialDateCheck. The state takes its
        // events from deps.initialItems.
        viewModel(named<SearchResultFeature>()) { (deps: FeatureDeps) ->
            FlowerViewModel(
                flower = SearchResultFeature(
                    initialState = SearchResultFeature.State(
                        query = deps.query,
                        currentSorting = deps.sorting,
                        compositeFilter = deps.compositeFilter,
                        events = deps.initialItems,
                        filters = deps.filters
                    ),
                    setLikesInteractor = get(),
                    searchResultRepository = get(),
                    analyticsService = get(),
                    networkService = get(),
                    authService = get(),
                    skipInitialDateCheck = deps.isFeedFilter,
                    initialFilters = deps.filters,
                    getEventsInteractor = get(),
                    toggleEventLikeInteractor = get(),
                    eventsMetadataRepo = get()
                )
            )
        }

        // Each lookup builds a new renderer from the caller's lifecycle owner, view and fragment
        // manager, so callers must keep the instance they get.
        factory { (deps: FeedFragment.RendererDeps) ->
            SearchResultRenderer(
                lifecycleOwner = deps.lifecycleOwner,
                view = deps.view,
                fragmentManager = deps.fragmentManager
            )
        }

        // A factory, so each lookup builds a new SearchViewBinder around the caller's renderer. The
        // view model still comes from the store, so repeated lookups on the same owner share one
        // instance.
        factory<Binder2>(named<SearchResultRenderer>()) { (deps: FeedFragment.FeedRendererArgs) ->
            val viewModelStoreOwner = deps.viewModelStoreOwner
            // The feature view model lives in the screen's ViewModelStore
            val viewModel = ViewModelProvider(
                viewModelStoreOwner,
                resolveViewModel(
                    ViewModelParameter(
                        FlowerViewModel::class,
                        named<SearchResultFeature>(),
                        null,
                        null,
                        viewModelStoreOwner,
                        null
                    )
                )
            ).get(FlowerViewModel::class.java)
            // The renderer is the one the caller resolved and keeps. The view model passed in is the
            // one the store returned.
            SearchViewBinder(
                feature = viewModel as SearchResultStore,
                renderer = deps.renderer,
                analyticsTracker = get()
            )
        }

        // One SearchRouter per scope, combining the routers registered under the Root and Tab
        // navigation levels.
        scoped<Navigator>(named<FeedFragment>()) {
            SearchRouter(
                rootRouter = get(named(NavLevel.Root)),
                tabRouter = get(named(NavLevel.Tab))
            )
        }

        // Because this entry is scoped, the BindingDeps of the first lookup decide the binder, and
        // later lookups in the same scope get that instance back even with different parameters.
        // ViewModelProvider only calls the factory when the store has no instance yet, so
        // FeatureDeps takes effect only at the view model's first creation for that owner.
        scoped<Binder2>(named<FeedFragment>()) { (deps: FeedFragment.BindingDeps) ->
            val viewModelStoreOwner = deps.viewModelStoreOwner
            // The feature view model is created with the screen's feature dependencies
            val interactor = ViewModelProvider(
                viewModelStoreOwner,
                resolveViewModel(
                    ViewModelParameter(
                        FlowerViewModel::class,
                        named<SearchResultFeature>(),
                        null,
                        { parametersOf(deps.featureDeps) },
                        viewModelStoreOwner,
                        null
                    )
                )
            ).get(FlowerViewModel::class.java)
            // Sorting events come in from the ItemStore under SortingUi's shared id. Filter
            // results go out under ResultWrapper's id, and outSelectAccountEvents go out under
            // SearchResultRenderer's id. Navigation goes through the NavEvent-named coordinator.
            SearchEventBinder(
                feature = interactor as SearchResultStore,
                coordinator = get(named<NavEvent>()),
                inSortingEvents = get<ItemStore>().observeItems(
                    SortingUi::class.sharedEventId()
                ),
                outFiltersEvents = get<ItemStore>()
                    .asObserver(ResultWrapper::class.sharedEventId()),
                outSelectAccountEvents = get<ItemStore>()
                    .asObserver(SearchResultRenderer::class.sharedEventId()),
                broadcastEventBus = get(named<BroadcastEvent>()),
                analyticsTracker = get()
            )
        }

        // Takes a FragmentManager as its parameter. Being scoped, it keeps the manager from the
        // first lookup for the life of the scope.
        scoped { (fragment: H_2) ->
            SelectAccountUi(
                fm = fragment,
                tokenRepository = get(),
                ssoSettings = get()
            )
        }

        // SelectAccountDeps supplies the lifecycle owner, the view model store owner and the event
        // id this binder listens on.
        scoped<MviBinder<*>>(named<SelectAccountUi>()) { (deps: SelectAccountDeps) ->
            val fragment = deps.lifecycleOwner
            val viewModelStoreOwner = deps.viewModelStoreOwner
            // Resolved with no qualifier and no parameters, so the SelectAccountFeature definition
            // must be creatable without either.
            val interactor = ViewModelProvider(
                viewModelStoreOwner,
                resolveViewModel(
                    ViewModelParameter(SelectAccountFeature::class, null, null, null, viewModelStoreOwner, null)
                )
            ).get(SelectAccountFeature::class.java)
            // deps.inEventId is passed on as the binder's id and also selects the ItemStore
            // stream. That stream becomes LiveData that collects in the coroutine context of the
            // lifecycle owner's lifecycleScope.
            SelectAccountBindings(
                lifecycleOwner = fragment,
                feature = interactor,
                coordinator = get(named<NavEvent>()),
                broadcastEventBus = get(named<BroadcastEvent>()),
                inEventId = deps.inEventId,
                inEvents = get<ItemStore>()
                    .observeItems(deps.inEventId)
                    .asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext),
                analyticsTracker = get(),
                inAppEventsTracker = get(),
                mtsAnalytics = get(),
                ssoSettings = get()
            )
        }
    }
}
