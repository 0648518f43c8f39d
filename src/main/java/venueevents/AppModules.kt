/*
 * Registers the Koin bindings of the venue events screen. Inside the VenueFragment scope it binds
 * the feature view model, the renderer, the tab navigator, two binders and the account selection
 * pieces. Outside that scope it binds the two interactors and the analytics factory. The feature
 * is wrapped in a FlowerViewModel and kept in the view model store of the owner that a binder's
 * deps supply. Each binder gets its deps object as a Koin parameter.
 */
@file:OptIn(KoinInternalApi::class)

package venueevents

import androidx.fragment.app.FragmentManager as H_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountUi
import app.auth2.SelectAccountFeature as SelectAccountViewModel
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import app.core.common.SelectAccountDeps
import app.eventbus2.ItemStore
import app.eventbus2.asObserver
import binder.Binder
import platform.FlowerViewModel
import mvi.MviBinder
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.flower.Feature
import org.koin.dsl.module
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi

val AppModules : Module = module {

    // Definitions in this block resolve only within a scope tied to a VenueFragment, and each
    // scoped one is built once per scope.
    scope<VenueFragment> {
        // The venue, date range, tab and any events or schedules already known come from
        // FeatureDeps, and the services come from Koin. ViewModelProvider calls this only when the
        // owner's store holds no such view model yet.
        viewModel(named<VenueEventsFeature>()) { (deps: VenueFragment.FeatureDeps) ->
            FlowerViewModel(
                VenueEventsFeature(
                    venueId = deps.venueId,
                    venueTitle = deps.venueTitle,
                    venueAlias = deps.venueAlias,
                    venueKindAlias = deps.venueKindAlias,
                    from = deps.from,
                    to = deps.to,
                    venueEventsType = deps.venueEventsType,
                    events = deps.events,
                    schedules = deps.schedules,
                    authService = get(),
                    likeEvent = get(),
                    setLikes = get(),
                    getVenueScheduleInteractor = get(),
                    getEventsByVenueInteractor = get(),
                )
            )
        }
        factory { (deps: VenueFragment.RendererDeps) ->
            VenueEventsRenderer(deps.lifecycleOwner, deps.view, deps.fragmentManager)
        }
        // One navigator per fragment scope, routing into the router registered under the tab
        // level.
        scoped<Navigator>(named<VenueFragment>()) {
            TabRouteHandler(
                tabRouter = get(named(NavLevel.Tab)),
            )
        }
        // This lookup passes no parameters to the view model factory, so it relies on the feature
        // view model already being in the owner's store. Both binders fetch FlowerViewModel by its
        // class, so both get the same stored instance.
        factory<Binder>(named<VenueEventsRenderer>()) { (deps: VenueFragment.RendererBinderDeps) ->
            VenuePresenter(
                // the feature view model is shared through the fragment's view model store
                feature = ViewModelProvider(
                    deps.viewModelStoreOwner,
                    pickFactory(
                        ViewModelParameter(FlowerViewModel::class, named<VenueEventsFeature>(), null, null, deps.viewModelStoreOwner, null)
                    )
                ).get(FlowerViewModel::class.java) as VenueEventsStore,
                renderer = get(parameters = { parametersOf(deps.rendererDeps) }),
                analyticsTracker = get(),
                analyticsEventFactory = get(),
                venueId = deps.venueId,
                venueTitle = deps.venueTitle,
            )
        }
        // Unlike the presenter's lookup, this one hands featureDeps to the factory, so it can
        // create the view model when the store has none. Select-account events go to the item
        // store under the id shared with VenueEventsRenderer.
        factory<Binder>(named<VenueEventsFeature>()) { (deps: VenueFragment.BinderDeps) ->
            AccountEffectBinder(
                feature = ViewModelProvider(
                    deps.viewModelStoreOwner,
                    pickFactory(
                        ViewModelParameter(
                            FlowerViewModel::class,
                            named<VenueEventsFeature>(),
                            null,
                            { parametersOf(deps.featureDeps) },
                            deps.viewModelStoreOwner,
                            null
                        )
                    )
                ).get(FlowerViewModel::class.java) as VenueEventsStore,
                coordinator = get(named<navigation.NavEvent>()),
                outSelectAccountEvents = get<ItemStore>().asObserver(sharedEventId(VenueEventsRenderer::class)),
                broadcastEventBus = get(named<BroadcastEvent>()),
                analyticsEventFactory = get(),
                analyticsTracker = get(),
                tabIndex = deps.venueId,
            )
        }
        // The first resolution in the scope builds it with the FragmentManager passed as
        // parameter, and later ones return that instance.
        scoped<SelectAccountUi> { (host: H_2) ->
            SelectAccountUi(
                host,
                tokenRepository = get(),
                ssoSettings = get()
            )
        }
        // Incoming events are read from the item store under deps.inEventId and turned into
        // LiveData in the lifecycle owner's coroutine context.
        scoped<MviBinder<SelectAccountUi>>(named<SelectAccountUi>()) { (deps: SelectAccountDeps) ->
            SelectAccountBindings(
                lifecycleOwner = deps.lifecycleOwner,
                feature = ViewModelProvider(
                    deps.viewModelStoreOwner,
                    pickFactory(
                        ViewModelParameter(SelectAccountViewModel::class, null, null, null, deps.viewModelStoreOwner, null)
                    )
                ).get(SelectAccountViewModel::class.java),
                coordinator = get(named<navigation.NavEvent>()),
                broadcastEventBus = get(named<BroadcastEvent>()),
                inEventId = deps.inEventId,
                inEvents = get<ItemStore>()
                    .observeItems(deps.inEventId)
                    .asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext),
                analyticsTracker = get(),
                inAppEventsTracker = get(),
                mtsAnalytics = get(),
                ssoSettings = get(),
            )
        }
    }

    factory<VenueScheduleInteractor> {
        VenueScheduleInteractor(repo = get(), analyticsService = get(), networkService = get())
    }
    factory<EventsByVenueInteractor> {
        EventsByVenueInteractor(repo = get(), analyticsService = get(), networkService = get())
    }
    factory {
        VenueAnalyticsFactory()
    }
}

/**
 * The cast after ViewModelProvider.get depends on the stored FlowerViewModel being this Feature
 * type.
 */
private typealias VenueEventsStore = Feature<VenueEventsFeature.Intention, VenueEventsFeature.State, VenueEventsFeature.Output>
