/*
 * Registers, inside the collection filter fragment's Koin scope, the filter picker's view model,
 * its renderer, a router event handler and two binders that each join the shared view model to one
 * consumer. Both binders fetch the view model through the fragment's view model store, so the
 * fragment binder and the render binder work on the same feature instance. The fragment binder
 * passes the feature's inputs, which the view model definition needs in order to be built, while
 * the render binder passes none. The opt-in covers the Koin internals used below, such as
 * pickFactory and ViewModelParameter.
 */
@file:OptIn(KoinInternalApi::class)

package collectionfilter

import androidx.lifecycle.ViewModelProvider
import items.ItemSource
import app.experiments.SearchInCollectionsQaToggle
import platform.Binder2
import platform.FlowerViewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.RouterEventHandler
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.module.Module
import org.koin.core.annotation.KoinInternalApi
import app.flower.Feature
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The picker's store as its binders read it from the fragment's view model store. */
private typealias FilterPicker = Feature<CollectionFilterFeature.Intention, CollectionFilterFeature.State, CollectionFilterFeature.Output>

val module: Module = module {
    scope<CollectionFilterFragment> {
        // The qualifier ties this definition to the pickFactory lookups below, and the
        // destructured FeatureDeps parameter means it can only be built when a caller supplies
        // those inputs.
        viewModel(named<CollectionFilterFeature>()) { (deps: CollectionFilterFragment.FeatureDeps) ->
            FlowerViewModel(
                CollectionFilterFeature(
                    title = deps.title,
                    filterKey = deps.filterKey,
                    isMultiChoice = deps.isMultiChoice,
                    filters = deps.filters,
                    collectionId = deps.collectionId
                )
            )
        }

        // searchEnabled takes the enabled flag of the first SearchInCollectionsQaToggle among the
        // source's items, falling back to false when there is no such item.
        factory { (deps: CollectionFilterFragment.RendererDeps) ->
            CollectionFilterRenderer(
                lifecycleOwner = deps.lifecycleOwner,
                view = deps.view,
                searchEnabled = get<ItemSource>().items().filterIsInstance<SearchInCollectionsQaToggle>().firstOrNull()?.enabled ?: false
            )
        }

        // Scoped, so one handler serves each fragment scope, and it forwards navigation to the
        // root-level router.
        scoped<RouterEventHandler>(named<CollectionFilterFragment>()) {
            FilterRouterEventHandler(
                rootRouter = get<NavRouter>(named(NavLevel.Root)),
            )
        }

        // No parameters are passed to the factory here, so this binder relies on the view model
        // that the fragment binder, which supplies FeatureDeps, has already put in the same store.
        factory<Binder2>(named<CollectionFilterRenderer>()) { (deps: CollectionFilterFragment.RendererBindings) ->

            // the view model lives in the store handed over by the caller
            val viewModelStore = deps.viewModelStoreOwner
            val viewModelFactory = pickFactory(
                ViewModelParameter(
                    FlowerViewModel::class,
                    named<CollectionFilterFeature>(),
                    null,
                    null,
                    viewModelStore,
                    null
                )
            )
            // The cast gives the binder the picker's Intention, State and Output types.
            val viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(FlowerViewModel::class.java) as FilterPicker

            // Resolved as a factory, so every binder gets a fresh renderer built from the caller's
            // renderer inputs.
            val renderer = get<CollectionFilterRenderer> {
                parametersOf(deps.rendererDeps)
            }

            CollectionFilterRenderBinder(viewModel, renderer)
        }

        factory<Binder2>(named<CollectionFilterFragment>()) { (deps: CollectionFilterFragment.BindingDeps) ->

            val viewModelStore = deps.viewModelStoreOwner
            val viewModelFactory = pickFactory(
                ViewModelParameter(
                    FlowerViewModel::class,
                    named<CollectionFilterFeature>(),
                    null,
                    { parametersOf(deps.featureDeps) },
                    viewModelStore,
                    null
                )
            )
            val viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(FlowerViewModel::class.java) as FilterPicker

            CollectionFilterBinder(
                viewModel,
                get(named<NavEvent>()),
                get(),
                get()
            )
        }
    }
}
