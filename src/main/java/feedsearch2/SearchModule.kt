/*
 * Registers the search screen's objects in a Koin module, inside the SearchResultsFragment scope:
 * a view model holding the search feature, a renderer, a navigator over the root and tab routers,
 * and two binders. Both binders ask the ViewModelProvider of the owner they are given for
 * FlowerViewModel under the same class key, so each owner gives them one shared store. One binder
 * feeds the store's state to the renderer along with analytics, and the other sends its side
 * effects to the navigation channel and the back-press dispatcher.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package feedsearch2

import androidx.lifecycle.ViewModelProvider
import navigation.Navigator
import navigation.NavLevel
import navigation.NavEvent
import navigation.SuspendingConsumer as NavEventChannel
import navigation.NavRouter
import platform.Binder2
import platform.FlowerViewModel
import analytics.ProfileReporter
import org.koin.androidx.viewmodel.ViewModelParameter as ViewModelParameters
import org.koin.androidx.viewmodel.pickFactory as getViewModelFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import feedsearch2.FeedSearchFeature as SearchFeature
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val module: Module = module { configureModule(this) }

private fun configureModule(module: Module) {
    module.scope<SearchResultsFragment> {
        // The state is destructured from the parameters given to the view model lookup, and only
        // the results binder passes them.
        viewModel(TypeQualifier(SearchFeature::class)) { (args: SearchResultsFragment.SearchState) ->
            createSearchViewModel(args)
        }
        factory { (deps: FeedSearchRenderer.Deps) -> createRenderer(deps) }
        // Scoped, so the fragment scope keeps one navigator for its lifetime.
        scoped<Navigator>(TypeQualifier(SearchResultsFragment::class)) { createNavigator() }
        // Also scoped, so the binder and the parameters it was built with come from the first
        // lookup in the scope.
        scoped<Binder2>(TypeQualifier(SearchResultsFragment::class)) { (arguments: SearchResultsFragment.ResultsDeps) ->
            createResultsViewModel(arguments)
        }
        // A factory, so each created view gets a new binder around its own binding and lifecycle.
        factory<Binder2>(TypeQualifier(FeedSearchRenderer::class)) { (args: SearchResultsFragment.RendererArgs) ->
            createRendererViewModel(args)
        }
    }
}

private fun Scope.createRendererViewModel(args: SearchResultsFragment.RendererArgs): Binder2 {
    val modelStoreOwner = args.viewModelStoreOwner
    val viewModel = ViewModelProvider(
        modelStoreOwner,
        getViewModelFactory(
            ViewModelParameters(
                FlowerViewModel::class, TypeQualifier(SearchFeature::class), null, null, modelStoreOwner, null
            )
        )
    ).get(FlowerViewModel::class.java) as SearchStore


    return ReactionBinder(
        feature = viewModel,
        renderer = get<FeedSearchRenderer> { parametersOf(args.rendererDeps) },
        analyticsTracker = get<ProfileReporter>()
    )
}

private fun Scope.createResultsViewModel(arguments: SearchResultsFragment.ResultsDeps): Binder2 {
    val viewModelStoreOwner = arguments.viewModelStoreOwner
    val viewModel = ViewModelProvider(
        viewModelStoreOwner,
        getViewModelFactory(
            ViewModelParameters(
                FlowerViewModel::class,
                TypeQualifier(SearchFeature::class),
                null,
                { parametersOf(arguments.featureDeps) },
                viewModelStoreOwner,
                null
            )
        )
    ).get(FlowerViewModel::class.java) as SearchStore


    return SideEffectBinder(
        feature = viewModel,
        coordinator = get<NavEventChannel>(TypeQualifier(NavEvent::class)),
        onBackPressedEventDispatcher = arguments.onBackPressedEventDispatcher
    )
}

private fun Scope.createNavigator(): Navigator {
    val rootNavRouter = get<NavRouter>(named(NavLevel.Root))
    val tabNavRouter = get<NavRouter>(named(NavLevel.Tab))

    return FeedSearchRouter(rootNavRouter, tabNavRouter)
}

private fun createRenderer(deps: FeedSearchRenderer.Deps): FeedSearchRenderer {
    return FeedSearchRenderer(deps.lifecycleOwner, deps.view)
}

private fun Scope.createSearchViewModel(args: SearchResultsFragment.SearchState): SearchStore {
    // Only the query, sorting and filters come from the fragment; events and composite filters
    // start empty, and nothing is loading.
    val initialState = SearchFeature.State(
        events = emptyList(),
        compositeFilters = emptyList(),
        query = args.query,
        sorting = args.sorting,
        filters = args.filters,
        isLoading = false
    )

    return FlowerViewModel(
        SearchFeature(
            initialState = initialState,
            feedSearchRepository = get(),
            searchRepository = get(),
            analyticsService = get(),
            networkService = get()
        )
    )
}

/** The search store as its binders see it, in the view model that holds it. */
private typealias SearchStore = FlowerViewModel<SearchFeature.Intention, SearchFeature.Effect, SearchFeature.State, SearchFeature.News>
