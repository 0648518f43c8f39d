/*
 * Koin wiring for the venue details screen. Most definitions live in the VenueFragment scope, but
 * the three interactors and the event factory go into the module's root scope. One view model
 * wraps VenueFeature, and both binders read that same instance from the owner's view model store.
 * The effects binder is the one that passes FeatureDeps, which the view model definition needs in
 * order to build it. So it has to run first, and the renderer binder then reuses the stored
 * instance.
 */
@file:OptIn(KoinInternalApi::class)

package venuedetails

import androidx.fragment.app.FragmentManager as H_2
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
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import platform.Binder2
import platform.FlowerViewModel
import app.flower.Feature
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi

/**
 * Built once when the file's top-level properties initialize, so every getModule call returns this
 * same Module object.
 */
private val venueModule = module { defineModule() }

internal fun getModule() = venueModule

private fun Module.defineModule() {
    // Inside this block, scoped definitions live once per fragment scope instance, while factory
    // definitions build a new object on every lookup.
    scope<VenueFragment> {
        // The TypeQualifier(VenueFeature::class) here must match the one in the ViewModelParameter
        // of both binders below, or their lookups will not resolve this definition.
        viewModel(TypeQualifier(VenueFeature::class)) { (deps: VenueFragment.FeatureDeps) ->
            FlowerViewModel(
                VenueFeature(
                    eventVenue = deps.venue,
                    authService = get(),
                    shareService = get(),
                    likeEvent = get(),
                    setLikes = get(),
                    getVenueScheduleInteractor = get(),
                    getVenueInteractor = get(),
                    getEventsByVenueInteractor = get(),
                ),
            )
        }
        // Resolved by the renderer binder, which forwards deps.rendererDeps as the parameter that
        // is destructured here.
        factory { (deps: VenueFragment.RendererDeps) ->
            VenueDetailsRenderer(
                fragmentManager = deps.fragmentManager,
                lifecycleOwner = deps.lifecycleOwner,
                view = deps.view,
            )
        }
        // These are registered in the module's root scope, not in the fragment scope.
        this@defineModule.factory { GetVenueInteractor(get(), get(), get()) }
        this@defineModule.factory { GetVenueScheduleInteractor(get(), get(), get()) }
        this@defineModule.factory { GetEventsByVenueInteractor(get(), get(), get()) }
        this@defineModule.factory { VenueEventFactory() }

        // One router per fragment scope, wrapping the navigator registered under
        // named(NavLevel.Tab).
        scoped<Navigator>(TypeQualifier(VenueFragment::class)) {
            VenueRouterHandler(get(named(NavLevel.Tab)))
        }
        // Two Binder2 factories exist, and only their qualifiers (renderer type here, feature type
        // below) tell them apart.
        factory<Binder2>(qualifier = TypeQualifier(VenueDetailsRenderer::class)) { (deps: VenueFragment.RendererBinderDeps) ->
            val owner = deps.viewModelStoreOwner
            // This binder passes no parameters for the view model, so it depends on the effects
            // binder having already created and stored it under the same owner.
            VenueDetailsBinder(
                // Feature view model shared through the owner's view model store.
                feature = ViewModelProvider(
                    owner,
                    pickFactory(
                        ViewModelParameter(FlowerViewModel::class, TypeQualifier(VenueFeature::class), null, null, owner, null),
                    ),
                ).get(FlowerViewModel::class.java) as VenueFeatureState,
                renderer = get<VenueDetailsRenderer>(parameters = { parametersOf(deps.rendererDeps) }),
                analyticsTracker = get(),
                analyticsEventFactory = get(),
                venueId = deps.venueId,
                venueTitle = deps.venueTitle,
            )
        }
        // This binder supplies featureDeps to the view model definition and listens for navigation
        // items shared under sharedEventId(VenueDetailsRenderer::class).
        factory<Binder2>(qualifier = TypeQualifier(VenueFeature::class)) { (deps: VenueFragment.BinderDeps) ->
            val owner = deps.viewModelStoreOwner
            VenueEffectsBinder(
                feature = ViewModelProvider(
                    owner,
                    pickFactory(
                        ViewModelParameter(
                            FlowerViewModel::class,
                            TypeQualifier(VenueFeature::class),
                            null,
                            { parametersOf(deps.featureDeps) },
                            owner,
                            null,
                        ),
                    ),
                ).get(FlowerViewModel::class.java) as VenueFeatureState,
                appRouter = get(TypeQualifier(NavEvent::class)),
                navigationObserver = get<ItemStore>()
                    .asObserver(sharedEventId(VenueDetailsRenderer::class)),
                eventBus = get(TypeQualifier(BroadcastEvent::class)),
                analytics = get(),
                factory = get(),
                venueId = deps.venueId,
            )
        }
        // Scoped, so the FragmentManager from the first lookup is kept for the scope's lifetime,
        // and parameters on later lookups are ignored.
        scoped { (fragmentManager: H_2) ->
            SelectAccountUi(
                fm = fragmentManager,
                tokenRepository = get(),
                ssoSettings = get(),
            )
        }
        // The SelectAccountFeature view model is fetched with no qualifier or parameters, and the
        // inEvents flow is turned into LiveData on the lifecycle scope's coroutine context.
        scoped<MviBinder<SelectAccountUi>>(TypeQualifier(SelectAccountUi::class)) { (deps: SelectAccountDeps) ->
            val owner = deps.viewModelStoreOwner
            SelectAccountBindings(
                lifecycleOwner = deps.lifecycleOwner,
                feature = ViewModelProvider(
                    owner,
                    pickFactory(
                        ViewModelParameter(SelectAccountFeature::class, null, null, null, owner, null),
                    ),
                ).get(SelectAccountFeature::class.java),
                coordinator = get(TypeQualifier(NavEvent::class)),
                broadcastEventBus = get(TypeQualifier(BroadcastEvent::class)),
                inEventId = deps.inEventId,
                inEvents = get<ItemStore>().observeItems(deps.inEventId)
                    .asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext),
                analyticsTracker = get(),
                inAppEventsTracker = get(),
                mtsAnalytics = get(),
                ssoSettings = get(),
            )
        }
    }
}

/**
 * The casts to this alias are unchecked because the generic arguments of Feature are erased at
 * runtime.
 */
@Suppress("UNCHECKED_CAST")
private typealias VenueFeatureState = Feature<VenueFeature.Action, VenueFeature.State, VenueFeature.News>
