package feedsearch2

import androidx.lifecycle.ViewModelProvider
import navigation.Navigator
import navigation.NavLevel
import navigation.NavEvent
import navigation.NavEventChannel
import navigation.NavRouter
import platform.Binder2
import platform.FlowerViewModel
import analytics.ProfileReporter
import app.viewmodel.ViewModelParameters
import vmfactory.getViewModelFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import core.di.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val module: Module = module { configureModule(this) }

private fun configureModule(module: Module) {
    module.scope<SearchResultsFragment> {
        // Builds the feature view model from SearchState, reached through the view model factory
        // under the SearchFeature qualifier.
        viewModel(TypeQualifier(SearchFeature::class)) { (args: SearchResultsFragment.SearchState) ->
            createSearchViewModel(args)
        }
        factory { (deps: FeedSearchRenderer.Deps) -> createRenderer(deps) }
        // One navigator per fragment scope.
        scoped<Navigator>(TypeQualifier(SearchResultsFragment::class)) { createNavigator() }
        // Scoped: the ResultsDeps of the first resolution stays for the life of the scope.
        scoped<Binder2>(TypeQualifier(SearchResultsFragment::class)) { (arguments: SearchResultsFragment.ResultsDeps) ->
            createResultsViewModel(arguments)
        }
        // Factory: a new binder on every view creation, unlike the scoped results binder.
        factory<Binder2>(TypeQualifier(FeedSearchRenderer::class)) { (args: SearchResultsFragment.RendererArgs) ->
            createRendererViewModel(args)
        }
    }
}

private fun Scope.createRendererViewModel(args: SearchResultsFragment.RendererArgs): Binder2 {
    val modelStoreOwner = args.viewModelStoreOwner
    // No parameters are passed, so this relies on the instance createResultsViewModel already
    // stored in the owner. Both use FlowerViewModel's default key, so the store returns that same
    // instance.
    val viewModel = ViewModelProvider(
        modelStoreOwner,
        getViewModelFactory(
            ViewModelParameters(
                FlowerViewModel::class, TypeQualifier(SearchFeature::class), null, null, modelStoreOwner, null
            )
        )
    ).get(FlowerViewModel::class.java)


    return RendererBinder(
        featureViewModel = viewModel,
        renderer = get<FeedSearchRenderer> { parametersOf(args.rendererDeps) },
        navEventLogger = get<ProfileReporter>()
    )
}

private fun Scope.createResultsViewModel(arguments: SearchResultsFragment.ResultsDeps): Binder2 {
    val viewModelStoreOwner = arguments.viewModelStoreOwner
    // The first lookup in the owner's store, where the factory receives featureDeps to build the
    // initial state.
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
    ).get(FlowerViewModel::class.java)


    return ResultsBinder(
        featureViewModel = viewModel,
        navEvents = get<NavEventChannel>(TypeQualifier(NavEvent::class)),
        backPressedDispatcher = arguments.onBackPressedEventDispatcher
    )
}

private fun Scope.createNavigator(): Navigator {
    val rootNavRouter = get<NavRouter>(named(NavLevel.Root))
    val tabNavRouter = get<NavRouter>(named(NavLevel.Tab))

    return SearchRouter(rootNavRouter, tabNavRouter)
}

private fun createRenderer(deps: FeedSearchRenderer.Deps): FeedSearchRenderer {
    return FeedSearchRenderer(deps.lifecycleOwner, deps.view)
}

private fun Scope.createSearchViewModel(args: SearchResultsFragment.SearchState): FlowerViewModel<*> {
    // Results start empty and not processing. Only query, sorting and filters come from the
    // caller.
    val initialState = SearchFeature.SearchState(
        searchFeeds = emptyList(),
        searchProjects = emptyList(),
        query = args.query,
        sorting = args.sorting,
        appliedFilters = args.filters,
        isProjectsProcessing = false
    )

    return FlowerViewModel(
        SearchFeature(
            initialState = initialState,
            resultsRepository = get(),
            api = get(),
            profileReporter = get(),
            deps = get()
        )
    )
}
