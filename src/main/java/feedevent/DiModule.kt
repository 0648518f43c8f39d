/*
 * Declares the Koin module that builds the filtered-search screen's feed-event feature and its
 * binders inside the FilteredSearchFragment scope. Each binder gets its view model from the
 * owner's ViewModelProvider, whose Koin factory runs the named viewModel definition, which in turn
 * resolves FeedEventFeature from its factory. The coordinator, account-selection UI and its binder
 * are scoped, so one instance serves the whole scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package feedevent

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountFeature
import app.auth2.SelectAccountUi
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import app.core.common.SelectAccountDeps
import app.eventbus2.ItemStore
import app.eventbus2.asObserver
import events.SharedEvent as SharedEventKey
import app.experiments.PayByMtsBankQaToggle as PayByBankQaToggle
import mvi.MviBinder
import settings.AppConfig
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import org.koin.androidx.viewmodel.ViewModelParameter as ViewModelParameters
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import platform.FlowerViewModel
import binder.Binder as ScreenBinder
import items.ItemSource as ToggleSource

// The store's view model as the binders take it.
private typealias FeedEventViewModel = FlowerViewModel<FeedEventFeature.Intention, FeedEventFeature.Effect, FeedEventFeature.State, FeedEventFeature.Output>

val feedEventModule = module {
    // Definitions in this block resolve only through a scope opened for FilteredSearchFragment.
    scope<FilteredSearchFragment> {
        // Wraps a fresh feature in FlowerViewModel; it only runs when the store holds no view
        // model yet.
        viewModel(named<FeedEventFeature>()) { (deps: FilteredSearchFragment.FeatureDeps) ->
            FlowerViewModel(get<FeedEventFeature> { parametersOf(deps) })
        }
        // The web base URL comes from AppConfig, while view, lifecycle owner and fragment manager
        // come from the caller.
        factory { (deps: FeedEventRenderer.Dependencies) ->
            FeedEventRenderer(deps.view, deps.lifecycleOwner, deps.fragmentManager, get<AppConfig>().webBaseUrl, get(), deps.isPayScreen)
        }
        // Pay-by-bank is on only if a toggle of that type exists and its enabled is true. With no
        // such toggle the safe call yields null, and null == true gives false.
        factory { (deps: FilteredSearchFragment.FeatureDeps) ->
            val payByBankEnabled = get<ToggleSource>().items()
                .filterIsInstance<PayByBankQaToggle>()
                .firstOrNull()
                ?.enabled == true
            FeedEventFeature(
                deps.url, get(), get(), payByBankEnabled,
                get(), get(), get(), get(), get(), get()
            )
        }

        // Registered in the root scope, not in the screen scope
        this@module.factory { FeedEventAnalyticsConsumer(get(), get()) }

        // Scoped, so the first lookup's hasLock and onboarding values fix the coordinator for the
        // scope's lifetime. The onboarding flag decides whether back finishes the flow.
        scoped<Navigator>(named<FilteredSearchFragment>()) { (hasLock: Boolean, onboarding: Boolean) ->
            MainFlowCoordinator(
                hasLock,
                get(named(NavLevel.Root)),
                get(named(NavLevel.Bottom)),
                get(named(NavLevel.Tab)),
                finishesOnBack = onboarding
            )
        }
        scoped<ScreenBinder>(named<FilteredSearchFragment>()) { (deps: FilteredSearchFragment.PresenterDeps) ->
            val store = deps.viewModelStoreOwner
            // get(Class) uses the class's default key, so both binders below share one view model
            // per store. Only the first call's featureDeps reach the feature.
            val flowerViewModel = ViewModelProvider(
                store,
                pickFactory(
                    ViewModelParameters(
                        FlowerViewModel::class,
                        named<FeedEventFeature>(),
                        null,
                        { parametersOf(deps.featureDeps) },
                        store,
                        null
                    )
                )
            ).get(FlowerViewModel::class.java) as FeedEventViewModel
            // The shared-event observer is keyed by FilteredSearchFragment's event id.
            FeedNewsBinder(
                flowerViewModel,
                get(named<NavEvent>()),
                get<ItemStore>().asObserver(sharedEventId(FilteredSearchFragment::class)),
                get(named<BroadcastEvent>()),
                get()
            )
        }
        // A factory rather than scoped, so each screen setup gets a new binder and renderer while
        // the view model stays shared.
        factory<ScreenBinder>(named<FeedEventRenderer>()) { (deps: FilteredSearchFragment.ScreenDeps) ->
            val store = deps.viewModelStoreOwner
            // The cast is unchecked because generic arguments are erased at runtime.
            val flowerViewModel = ViewModelProvider(
                store,
                pickFactory(
                    ViewModelParameters(
                        FlowerViewModel::class,
                        named<FeedEventFeature>(),
                        null,
                        { parametersOf(deps.featureDeps) },
                        store,
                        null
                    )
                )
            ).get(FlowerViewModel::class.java) as FeedEventViewModel
            // This binder's shared-event id comes from the SharedEvent key class, not the fragment
            // class used by the news binder.
            FeedEventBinder(
                flowerViewModel,
                get<FeedEventRenderer> { parametersOf(deps.rendererDeps) },
                deps.onBackPressedEventDispatcher,
                get(),
                deps.filters,
                get(),
                sharedEventId(SharedEventKey::class)
            )
        }

        // The FragmentManager passed on the first lookup is kept for the whole scope.
        scoped { (host: androidx.fragment.app.FragmentManager) -> SelectAccountUi(host, get(), get()) }

        scoped<MviBinder<SelectAccountUi>>(named<SelectAccountUi>()) { (deps: SelectAccountDeps) ->
            val lifecycleOwner = deps.lifecycleOwner
            val store = deps.viewModelStore
            // No qualifier or parameters, so Koin's default SelectAccountFeature definition is
            // used.
            val feature = ViewModelProvider(
                store,
                pickFactory(ViewModelParameters(SelectAccountFeature::class, null, null, null, store, null))
            ).get(SelectAccountFeature::class.java)
            // Items for deps.inEventId become LiveData in the lifecycle scope's context, so
            // collection ends with that scope.
            SelectAccountBindings(
                lifecycleOwner,
                feature,
                get(named<NavEvent>()),
                get(named<BroadcastEvent>()),
                deps.inEventId,
                get<ItemStore>().observeItems(deps.inEventId)
                    .asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext),
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
