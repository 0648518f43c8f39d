/*
 * Koin wiring for the promo page, scoped to PromoPageFragment. It registers a store view model
 * built from feature deps, a scoped UI, a coordinator registered as Navigator under the fragment's
 * name, and a presenter binder. The presenter gets its store through resolveViewModel, so the
 * instance lives in the owner's ViewModelStore rather than in the Koin scope. The opt-in covers
 * pickFactory and ViewModelParameter, which are Koin internal API.
 */
@file:OptIn(KoinInternalApi::class)

package app.promo

import androidx.fragment.app.FragmentManager
import app.callback.sharedEventId
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.scope.Scope
import feed2.FeedAction
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val promoModule = module {
    scope<PromoPageFragment> {
        viewModel { (deps: PromoPageFeatureDeps) ->
            PromoPageStore(
                initialState = PromoPageStore.State(deps.promoPage, deps.customerEventId, deps.wishlistEventId),
                linkParser = get(),
            )
        }
        scoped { PromoPageUi() }
        // Resolving this needs the root fragment manager passed as a parameter. The three routers
        // are looked up by their NavLevel names.
        scoped<Navigator>(named<PromoPageFragment>()) { (rootFragmentManager: FragmentManager) ->
            PromoCoordinator(
                rootFragmentManager = rootFragmentManager,
                rootRouter = get(named(NavLevel.Root)),
                bottomRouter = get(named(NavLevel.Bottom)),
                tabRouter = get(named(NavLevel.Tab)),
                feedEventId = sharedEventId(FeedAction::class),
                flowableEventBus = get(),
                coroutineScope = get(),
            )
        }
        scoped<MviBinder<*>>(named<PromoPageUi>()) { (deps: PromoPageBindingsDeps) ->
            PromoPresenter(
                lifecycleOwner = deps.lifecycleOwner,
                feature = resolveViewModel(deps.viewModelStoreOwner) {
                    // Koin builds the store with these parameters only when the owner's store
                    // holds no PromoPageStore yet. Otherwise the existing instance comes back
                    // unchanged.
                    parametersOf(deps.promoPageFeatureDeps)
                },
                coordinator = get(named<NavEvent>()),
                analyticsTracker = get(),
            )
        }
    }
}

/** The store of [owner]'s view model store, built by Koin with [parameters] the first time. */
private inline fun <reified T : androidx.lifecycle.ViewModel> Scope.resolveViewModel(
    owner: ViewModelStoreOwner,
    noinline parameters: ParametersDefinition,
): T = ViewModelProvider(owner, pickFactory(ViewModelParameter(T::class, null, null, parameters, owner, null)))[T::class.java]
