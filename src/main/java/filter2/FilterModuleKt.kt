/*
 * Registers the filter screen's objects in a Koin scope tied to FilterFragment. The FilterFeature
 * store is wrapped in a FlowerViewModel under the FilterFeature type qualifier. Both the binder
 * and the chips controller fetch that store through a ViewModelProvider on the owner they are
 * given, so with the same owner and the same class they share one view model. The navigator and
 * binder are kept once per scope, while the renderer and chips controller are built anew on each
 * request. The opt-in allows the Koin internal view model factory helpers used below.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package filter2

import androidx.lifecycle.ViewModelProvider
import app.callback.sharedEventId
import app.di6.SelectorState
import app.di6.SelectorUi
import app.eventbus2.ItemStore
import app.wrapper.ResultWrapper
import kotlinx.coroutines.flow.filterIsInstance
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import platform.Binder2
import platform.FlowerViewModel

// Filter screen dependencies, all living in the FilterFragment scope.
val filterModule: Module =
    module {
        scope<FilterFragment> {
            // Built from a FeatureDeps parameter. The filters are handed on as the parameter of
            // the interactor lookup, sorting and query go straight into the feature, and the
            // feature starts in the Loading state.
            viewModel(TypeQualifier(FilterFeature::class)) { (deps: FilterFragment.FeatureDeps) ->
                FlowerViewModel(
                    FilterFeature(
                        initialState = FilterFeature.State.Loading,
                        getFiltersInteractor = get(parameters = { parametersOf(deps.filters) }),
                        analyticsService = get(),
                        networkService = get(),
                        selectorRepo = get(),
                        propertiesRepository = get(),
                        sortOption = deps.sorting,
                        query = deps.query
                    )
                )
            }
            // Builds a new renderer on each request from the lifecycle owner, view and fragment
            // manager in the given dependencies.
            factory { (deps: FilterRenderer.Dependencies) ->
                FilterRenderer(
                    lifecycleOwner = deps.lifecycleOwner,
                    view = deps.view,
                    fragmentManager = deps.fragmentManager
                )
            }
            // Kept once per scope, it gives FilterEventHandler the root-level and tab-level
            // routers, looked up by their NavLevel names.
            scoped<Navigator>(TypeQualifier(FilterFragment::class)) {
                val rootRouter = get<NavRouter>(named(NavLevel.Root))
                val tabRouter = get<NavRouter>(named(NavLevel.Tab))
                FilterEventHandler(rootRouter, tabRouter)
            }
            // Scoped, so the dependencies passed with the first request build the binder and later
            // requests reuse it. Incoming results and selector states both come from the shared
            // item store, and filterIsInstance narrows each stream to its own type.
            scoped<Binder2>(TypeQualifier(FilterFragment::class)) { (deps: FilterFragment.BinderDeps) ->
                val viewModelStoreOwner = deps.viewModelStoreOwner
                FilterBinder(
                    feature = ViewModelProvider(
                        viewModelStoreOwner,
                        pickFactory(
                            ViewModelParameter(
                                FlowerViewModel::class,
                                TypeQualifier(FilterFeature::class),
                                null,
                                { parametersOf(deps.featureDeps) },
                                viewModelStoreOwner,
                                null
                            )
                        )
                    ).get(FlowerViewModel::class.java) as FilterStore,
                    coordinator = get(qualifier = TypeQualifier(NavEvent::class)),
                    onBackPressedEventDispatcher = deps.onBackPressedEventDispatcher,
                    inEvents = get<ItemStore>().observeItems(sharedEventId(ResultWrapper::class))
                        .filterIsInstance<ResultWrapper>(),
                    inFilterSelectorEvents = get<ItemStore>().observeItems(sharedEventId(SelectorUi::class))
                        .filterIsInstance<SelectorState>()
                )
            }
            // Builds a fresh chips controller on each request. Its store is looked up with the
            // same qualifier and class as the binder's, so on the same owner it gets the same view
            // model. Its renderer comes from the FilterRenderer factory above, built from
            // rendererDeps.
            factory<Binder2>(TypeQualifier(FilterRenderer::class)) { (deps: FilterFragment.RendererBinderDeps) ->
                val viewModelStoreOwner = deps.viewModelStoreOwner
                FilterChipsController(
                    feature = ViewModelProvider(
                        viewModelStoreOwner,
                        pickFactory(
                            ViewModelParameter(
                                FlowerViewModel::class,
                                TypeQualifier(FilterFeature::class),
                                null,
                                { parametersOf(deps.featureDeps) },
                                viewModelStoreOwner,
                                null
                            )
                        )
                    ).get(FlowerViewModel::class.java) as FilterStore,
                    renderer = get(parameters = { parametersOf(deps.rendererDeps) }),
                    analyticsTracker = get()
                )
            }
        }
    }

/** The filters store as its binders see it, in the view model that holds it. */
private typealias FilterStore = FlowerViewModel<FilterFeature.Intention, FilterFeature.Effect, FilterFeature.State, FilterFeature.UiEffect>
