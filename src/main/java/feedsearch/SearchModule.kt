package feedsearch

import androidx.fragment.app.H_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountFeature
import app.auth2.SelectAccountUi
import app.core.common.SelectAccountDeps
import app.callback.BroadcastEvent
import events.sharedEventId
import fendevia.FendeViaUi
import platform.Binder2
import platform.FlowerViewModel
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import core.di.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.eventbus2.ItemStore
import store.asObserver
import app.wrapper.ResultWrapper

/**
 * Koin module for the feed search screen. Everything it defines is resolved inside the
 * FeedFragment scope, so none of it exists before that scope is opened.
 */
val searchModule: Module = module {
    scope<FeedFragment> {

        factory { GetEventsInteractor(get(), get()) }

        // The qualifier separates this FlowerViewModel definition from other FlowerViewModel
        // definitions. deps.filters goes both into the initial State and straight to the feature.
        viewModel(named<NormeLiaFeature>()) { (deps: FeatureDeps) ->
            FlowerViewModel(
                feature = NormeLiaFeature(
                    state = NormeLiaFeature.State(
                        query = deps.query,
                        sorting = deps.sorting,
                        compositeFilter = deps.compositeFilter,
                        initialItems = deps.initialItems,
                        filters = deps.filters
                    ),
                    eventLikeMapper = get(),
                    interactor = get(),
                    debugLogger = get(),
                    networkService = get(),
                    authService = get(),
                    isFeedFilter = deps.isFeedFilter,
                    filters = deps.filters,
                    getEventsInteractor = get(),
                    toggleLikeMapper = get(),
                    downloadController = get()
                )
            )
        }

        factory { (deps: FeedFragment.RendererDeps) ->
            NormeLiaRenderer(
                lifecycleOwner = deps.lifecycleOwner,
                root = deps.view,
                fragmentManager = deps.fragmentManager
            )
        }

        // A factory, so each lookup builds a new SearchViewBinder and renderer. The view model
        // still comes from the store, so repeated lookups on the same owner share one instance.
        factory<Binder2>(named<NormeLiaRenderer>()) { (deps: FeedFragment.FeedRendererArgs) ->
            val viewModelStoreOwner = deps.viewModelStoreOwner
            // The feature view model lives in the screen's ViewModelStore
            val viewModel = ViewModelProvider(
                viewModelStoreOwner,
                Ka.a_2.a(
                    this,
                    Ja.a_2(
                        FlowerViewModel::class,
                        named<NormeLiaFeature>(),
                        null,
                        null,
                        viewModelStoreOwner,
                        null
                    )
                )
            ).get(FlowerViewModel::class.java)
            // The renderer is resolved with the caller's rendererDeps. The view model passed in is
            // the one the store returned.
            SearchViewBinder(
                viewModel = viewModel,
                renderer = get<NormeLiaRenderer> { parametersOf(deps.rendererDeps) },
                profileReporter = get()
            )
        }

        // Scoped, so one router serves the whole FeedFragment scope. It is built from the
        // root-level and tab-level navigators.
        scoped<Navigator>(named<FeedFragment>()) {
            SearchRouter(
                root = get(named(NavLevel.Root)),
                tab = get(named(NavLevel.Tab))
            )
        }

        // Scoped, so the first lookup's BindingDeps build the binder. Parameters passed on later
        // lookups in the same scope are not used.
        scoped<Binder2>(named<FeedFragment>()) { (deps: FeedFragment.BindingDeps) ->
            val viewModelStoreOwner = deps.viewModelStoreOwner
            // The feature view model is created with the screen's feature dependencies
            val interactor = ViewModelProvider(
                viewModelStoreOwner,
                Ka.a_2.a(
                    this,
                    Ja.a_2(
                        FlowerViewModel::class,
                        named<NormeLiaFeature>(),
                        null,
                        { parametersOf(deps.featureDeps) },
                        viewModelStoreOwner,
                        null
                    )
                )
            ).get(FlowerViewModel::class.java)
            // Sorting, tnps and reset events each come from ItemStore under the shared event id of
            // the class that sends them.
            SearchEventBinder(
                interactor = interactor,
                navigator = get(named<NavEvent>()),
                sortingChangeEvents = get<ItemStore>().observeItems(
                    FendeViaUi::class.sharedEventId()
                ),
                tnpsEvents = get<ItemStore>()
                    .asObserver(ResultWrapper::class.sharedEventId()),
                resetEvents = get<ItemStore>()
                    .asObserver(NormeLiaRenderer::class.sharedEventId()),
                notifyVersionEvents = get(named<BroadcastEvent>()),
                profileReporter = get()
            )
        }

        scoped { (fragment: H_2) ->
            SelectAccountUi(
                fragment = fragment,
                tokenRepository = get(),
                settings = get()
            )
        }

        scoped<MviBinder>(named<SelectAccountUi>()) { (deps: SelectAccountDeps) ->
            val fragment = deps.lifecycleOwner
            val viewModelStoreOwner = deps.viewModelStoreOwner
            // ViewModelProvider.get without a key stores the view model under its class name. A
            // later lookup on the same owner returns the existing instance.
            val interactor = ViewModelProvider(
                viewModelStoreOwner,
                Ka.a_2.a(
                    this,
                    Ja.a_2(SelectAccountFeature::class, null, null, null, viewModelStoreOwner, null)
                )
            ).get(SelectAccountFeature::class.java)
            // deps.eventId is both the id the bindings use and the ItemStore key they observe. The
            // LiveData collects that flow on the lifecycle scope's context.
            SelectAccountBindings(
                lifecycleOwner = fragment,
                interactor = interactor,
                navigator = get(named<NavEvent>()),
                eventBus = get(named<BroadcastEvent>()),
                eventId = deps.eventId,
                dataStream = get<ItemStore>()
                    .observeItems(deps.eventId)
                    .asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext),
                profileReporter = get(),
                pairReporter = get(),
                analyticsProvider = get(),
                settings = get()
            )
        }
    }
}
