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
import app.experiments.PayByBankQaToggle
import bindings.UiBindings
import config.AppConfig
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import app.viewmodel.ViewModelParameters
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import platform.FlowerViewModel
import presentation.ScreenBinder
import shared.SharedEventKey
import toggles.ToggleSource

val feedEventModule = module {
    scope<FlowerNavigationHost> {
        // Qualified so that the pickFactory lookups below, which pass named<FeedEventFeature>(),
        // resolve this definition and pass the feature deps through.
        viewModel(named<FeedEventFeature>()) { (deps: FlowerNavigationHost.FeatureDeps) ->
            FlowerViewModel(get<FeedEventFeature> { parametersOf(deps) })
        }
        factory { (deps: FeedEventRenderer.Deps) ->
            FeedEventRenderer(deps.view, deps.lifecycleOwner, deps.fragmentManager, get<AppConfig>().baseUrl(), get(), deps.isPayScreen)
        }
        // False when no PayByBankQaToggle is present or its enabled value is null.
        factory { (deps: FlowerNavigationHost.FeatureDeps) ->
            val payByBankEnabled = get<ToggleSource>().toggles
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

        // Scoped, so the constructor parameters are used only on the first resolution in each
        // scope.
        scoped<NavRouter>(named<FlowerNavigationHost>()) { (hasLock: Boolean, onboarding: Boolean) ->
            AuthInteractorImpl(
                hasLock,
                get(named(NavLevel.Root)),
                get(named(NavLevel.Bottom)),
                get(named(NavLevel.Tab)),
                onboarding = onboarding
            )
        }
        scoped<ScreenBinder>(named<FlowerNavigationHost>()) { (deps: FlowerNavigationHost.PresenterDeps) ->
            val store = deps.viewModelStore
            // ViewModelProvider returns the instance already in this store if there is one, so the
            // presenter and screen binders share one FlowerViewModel, and featureDeps apply only
            // on first creation.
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
            ).get(FlowerViewModel::class.java)
            FeedNewsBinder(
                flowerViewModel,
                get(named<NavEvent>()),
                asObserver(get(), sharedEventId(FlowerNavigationHost::class)),
                get(named<BroadcastEvent>()),
                get()
            )
        }
        // A factory, unlike the presenter binder, so every resolution builds a new binder and a
        // new renderer.
        factory<ScreenBinder>(named<FeedEventRenderer>()) { (deps: FlowerNavigationHost.ScreenDeps) ->
            val store = deps.viewModelStore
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
            ).get(FlowerViewModel::class.java)
            FeedEventBinder(
                flowerViewModel,
                get<FeedEventRenderer> { parametersOf(deps.rendererDeps) },
                deps.backPressedDispatcher,
                get(),
                deps.filters,
                get(),
                sharedEventId(SharedEventKey::class)
            )
        }

        scoped { (host: androidx.fragment.app.H_2) -> SelectAccountUi(host, get(), get()) }

        scoped<UiBindings>(named<SelectAccountUi>()) { (deps: SelectAccountDeps) ->
            val lifecycleOwner = deps.lifecycleOwner
            val store = deps.viewModelStore
            // Unqualified and without parameters, so the default definition of
            // SelectAccountFeature must be able to build it.
            val feature = ViewModelProvider(
                store,
                pickFactory(ViewModelParameters(SelectAccountFeature::class, null, null, null, store, null))
            ).get(SelectAccountFeature::class.java)
            SelectAccountBindings(
                lifecycleOwner,
                feature,
                get(named<NavEvent>()),
                get(named<BroadcastEvent>()),
                eventId = deps.eventId,
                eventFlow = get<ItemStore>().observeItems(deps.eventId)
                    .asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext),
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
