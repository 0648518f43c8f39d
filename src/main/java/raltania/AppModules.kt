package raltania

import androidx.fragment.app.H_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountUi
import auth.SelectAccountViewModel
import app.callback.BroadcastEvent
import callback.sharedEventId
import app.core.common.SelectAccountDeps
import app.eventbus2.ItemStore
import eventbus.asObserver
import raltania.AccountEffectBinder
import platform.FlowerViewModel
import mvi.MviBinderHolder
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import core.di.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Definitions inside the VenueFragment scope resolve only from that scope; the three interactor
 * and analytics factories at the end resolve anywhere.
 */
val AppModules : Module = module {

    scope<VenueFragment> {
        // Keyed by the RaltaNiaFeature qualifier, so every lookup must use the same qualifier
        // and store to get this instance.
        viewModel(named<RaltaNiaFeature>()) { (deps: VenueFragment.DeferredFeatureDeps) ->
            FlowerViewModel(
                RaltaNiaFeature(
                    venueId = deps.venueId,
                    venueTitle = deps.venueTitle,
                    venueAlias = deps.venueAlias,
                    venueKindAlias = deps.venueKindAlias,
                    from = deps.from,
                    to = deps.to,
                    raltaNiaType = deps.raltaNiaType,
                    events = deps.events,
                    schedules = deps.schedules,
                    authService = get(),
                    toggleEventLikeInteractor = get(),
                    eventLikeMapper = get(),
                    scheduleInteractor = get(),
                    eventsByVenueInteractor = get(),
                )
            )
        }
        // A new renderer is built on each resolution, tied to the given lifecycle owner and view.
        factory { (deps: VenueFragment.DeferredFeatureFragmentDeps) ->
            RaltaNiaRenderer(deps.lifecycleOwner, deps.view, deps.fragmentManager)
        }
        // Scoped, so one TabNavigator exists per VenueFragment scope, routing through the
        // Tab-level router.
        scoped<Navigator>(named<VenueFragment>()) {
            TabNavigator(
                router = get(named(NavLevel.Tab)),
            )
        }
        // Both AccountEffectBinder factories share one type and differ only by qualifier; this one
        // is under RaltaNiaRenderer. No feature deps are passed here, unlike the binder below.
        factory<AccountEffectBinder>(named<RaltaNiaRenderer>()) { (deps: VenueFragment.PresenterDeps) ->
            VenuePresenter(
                // the feature view model is shared through the fragment's view model store
                viewModel = ViewModelProvider(
                    deps.viewModelStore,
                    Ka.a_2.a(
                        this,
                        Ja.a_2(FlowerViewModel::class, named<RaltaNiaFeature>(), null, null, deps.viewModelStore, null)
                    )
                ).get(FlowerViewModel::class.java),
                rendererBinder = get(parameters = { parametersOf(deps.rendererDeps) }),
                profileReporter = get(),
                analyticsFactory = get(),
                venueId = deps.venueId,
                venueTitle = deps.venueTitle,
            )
        }
        // Passes featureDeps along to the feature view model, and listens on the shared bus under
        // the id of RaltaNiaRenderer.
        factory<AccountEffectBinder>(named<RaltaNiaFeature>()) { (deps: VenueFragment.BinderDeps) ->
            VenueAccountBinder(
                viewModel = ViewModelProvider(
                    deps.viewModelStore,
                    Ka.a_2.a(
                        this,
                        Ja.a_2(
                            FlowerViewModel::class,
                            named<RaltaNiaFeature>(),
                            null,
                            { parametersOf(deps.featureDeps) },
                            deps.viewModelStore,
                            null
                        )
                    )
                ).get(FlowerViewModel::class.java),
                navigation = get(named<navigation.NavEvent>()),
                sharedEventBus = get<ItemStore>().asObserver(sharedEventId(RaltaNiaRenderer::class)),
                broadcastEventBus = get(named<BroadcastEvent>()),
                analyticsFactory = get(),
                profileReporter = get(),
                venueId = deps.venueId,
            )
        }
        // Scoped, so the host given at first resolution stays bound for the whole scope.
        scoped<SelectAccountUi> { (host: H_2) ->
            SelectAccountUi(
                host,
                identityTokenRepository = get(),
                clickConfig = get()
            )
        }
        // The item flow for broadcastKey is collected in the lifecycle owner's coroutine context.
        scoped<MviBinderHolder>(named<SelectAccountUi>()) { (deps: SelectAccountDeps) ->
            SelectAccountBindings(
                lifecycleOwner = deps.lifecycleOwner,
                model = ViewModelProvider(
                    deps.viewModelStore,
                    Ka.a_2.a(
                        this,
                        Ja.a_2(SelectAccountViewModel::class, null, null, null, deps.viewModelStore, null)
                    )
                ).get(SelectAccountViewModel::class.java),
                navigation = get(named<navigation.NavEvent>()),
                broadcastEventBus = get(named<BroadcastEvent>()),
                broadcastKey = deps.broadcastKey,
                flow = get<ItemStore>()
                    .observeItems(deps.broadcastKey)
                    .asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext),
                profileReporter = get(),
                inAppEventsTracker = get(),
                analyticsProvider = get(),
                clickConfig = get(),
            )
        }
    }

    // Factory, so each injection gets its own interactor.
    factory<VenueScheduleInteractor> {
        VenueScheduleInteractor(libraryApi = get(), logger = get(), networkService = get())
    }
    factory<EventsByVenueInteractor> {
        EventsByVenueInteractor(libraryApi = get(), logger = get(), networkService = get())
    }
    // Bound under its own class type, with no interface or qualifier.
    factory {
        VenueAnalyticsFactory()
    }
}
