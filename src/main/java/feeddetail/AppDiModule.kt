/*
 * Registers, per FeedDetailFragment scope, the collection page's parts: the feature wrapped in a
 * FlowerViewModel, its renderer, two feature binders, an account-selection UI with its bindings,
 * and a navigator. Each feature binder gets the feature through ViewModelProvider from the owner
 * it is handed, keyed by FlowerViewModel's class, so with one store both binders share one
 * instance. Only the request that creates it runs the qualified factory at the end, and only the
 * fragment binder passes feature deps, so the feature is built from them only when that binder
 * asks first.
 */
@file:OptIn(KoinInternalApi::class)

package feeddetail

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountFeature
import app.auth2.SelectAccountUi
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import app.core.common.SelectAccountDeps
import app.di.viewmodel.resolveViewModel
import app.eventbus2.ItemStore
import app.eventbus2.asObserver
import platform.Binder2
import platform.FlowerViewModel
import org.koin.dsl.module
import org.koin.androidx.viewmodel.ViewModelParameter as ViewModelParameters
import collectionfilter.CollectionFilterRenderer
import org.koin.core.module.Module
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.parameter.parametersOf
import sorting.SortingUi
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator

/** The collection page's feature as its binders read it from the fragment's view model store. */
private typealias FeedDetailStore = app.flower.Feature<FeedDetailFeature.Intention, FeedDetailFeature.State, FeedDetailFeature.News>

val module: Module = module {
    // Scoped definitions here live as long as the fragment's scope; factory ones are built anew on
    // each request.
    scope<FeedDetailFragment> {
        // Being scoped, the fragment manager from the first request is kept; later requests in the
        // same scope get that instance and their parameters are ignored.
        scoped<SelectAccountUi> { (fragmentManager: FragmentManager) ->
            SelectAccountUi(
                fragmentManager,
                get(),
                get()
            )
        }

        // The class qualifier keeps this MviBinder apart from others; because the account feature
        // comes from the deps' store owner, repeat requests with the same owner reuse one
        // SelectAccountFeature.
        scoped<MviBinder<*>>(TypeQualifier(SelectAccountUi::class)) { (deps: SelectAccountDeps) ->
            val owner = deps.viewModelStoreOwner
            val feature = ViewModelProvider(
                owner = owner,
                factory = resolveViewModel(
                    ViewModelParameters(SelectAccountFeature::class, null, null, null, owner, null)
                )
            ).get(SelectAccountFeature::class.java)

            // Items for the incoming event id become LiveData run in the lifecycle owner's scope
            // context, so collecting stops once that scope is cancelled.
            SelectAccountBindings(
                deps.lifecycleOwner,
                feature,
                get(TypeQualifier(NavEvent::class)),
                get(TypeQualifier(BroadcastEvent::class)),
                deps.inEventId,
                get<ItemStore>().observeItems(deps.inEventId).asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext),
                get(),
                get(),
                get(),
                get()
            )
        }
        factory<EventsInteractor> {
            EventsInteractor(
                get(),
                get(),
            )
        }
        factory<EventMapper> {
            EventMapper(get())
        }
        // Each request builds a new renderer from the fragment's lifecycle owner, view and
        // fragment manager.
        factory<FeedDetailRenderer> { (feature: FeedDetailFragment.RendererDeps) ->
            with(feature) {
                FeedDetailRenderer(
                    lifecycleOwner = lifecycleOwner,
                    view = view,
                    fragmentManager = fragmentManager,
                )
            }

        }
        factory<Binder2>(TypeQualifier(FeedDetailRenderer::class)) { (deps: FeedDetailFragment.RendererBindings) ->
            val owner = deps.viewModelStoreOwner
            // The cast cannot check the generic arguments at runtime, so a mismatched feature type
            // only surfaces when the binder uses it.
            val feature = ViewModelProvider(
                owner = owner,
                factory = resolveViewModel(
                    ViewModelParameters(FlowerViewModel::class, TypeQualifier(FeedDetailFeature::class), null, null, owner, null)
                )
            ).get(FlowerViewModel::class.java) as FeedDetailStore
            // The renderer is the one the fragment resolved for its view and keeps.
            val renderer = deps.renderer

            FeedDetailBinder(
                feature,
                renderer,
                get(),
                get(TypeQualifier(NavEvent::class))
            )
        }
        factory<Binder2>(TypeQualifier(FeedDetailFragment::class)) { (deps: FeedDetailFragment.BindingDeps) ->
            val owner = deps.viewModelStoreOwner
            // Unlike the renderer binder's request, this one carries the feature deps, which reach
            // the qualified FlowerViewModel factory only if this call creates the instance.
            val feature = ViewModelProvider(
                owner = owner,
                factory = resolveViewModel(
                    ViewModelParameters(
                        FlowerViewModel::class,
                        TypeQualifier(FeedDetailFeature::class),
                        null,
                        { parametersOf(deps.featureDeps) },
                        owner,
                        null
                    )
                )
            ).get(FlowerViewModel::class.java) as FeedDetailStore
            // Connects the feature to navigation, broadcast events, an observer on the renderer's
            // shared event id, and the item streams from the filter and sorting screens' shared
            // ids.
            CollectionEffectBinder(
                feature,
                get(TypeQualifier(NavEvent::class)),
                get<ItemStore>().asObserver(
                    sharedEventId(FeedDetailRenderer::class)
                ),
                get(TypeQualifier(BroadcastEvent::class)),
                get(),
                get<ItemStore>().observeItems(
                    sharedEventId(CollectionFilterRenderer::class)
                ),
                get<ItemStore>().observeItems(
                    sharedEventId(SortingUi::class)
                )
            )
        }
        // One router per fragment scope, passing work to the root-level and tab-level navigators
        // resolved by name.
        scoped<Navigator>(TypeQualifier(FeedDetailFragment::class)) {
            CollectionEventRouter(
                rootRouter = get(named(NavLevel.Root)),
                tabRouter = get(named(NavLevel.Tab)),
            )
        }
        // Found by the binders through the FeedDetailFeature type qualifier; its first parameter
        // must be FeatureDeps, so a request with no parameters cannot build it.
        factory(TypeQualifier(FeedDetailFeature::class)) { (feature: FeedDetailFragment.FeatureDeps) ->
            FlowerViewModel(flower =
                with(feature){
                    FeedDetailFeature(
                        eventsCollection = eventsCollection,
                        toggleEventLikeInteractor = get(),
                        networkService = get(),
                        authService = get(),
                        feedDetailRepository = get(),
                        analyticsService = get(),
                        getEventsInteractor = get(),
                        setLikesInteractor = get(),
                        eventsMetadataRepo = get(),
                    )
                }
            )
        }
    }
}
