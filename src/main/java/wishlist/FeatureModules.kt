/*
 * Registers the wishlist screen's Koin bindings inside the MainFragment scope: one FlowerViewModel
 * holding WishlistFeature2, a renderer factory, a navigator and two binders. Both binders build a
 * ViewModelProvider against the caller's ViewModelStoreOwner with the same WishlistFeature2
 * qualifier, so for one owner they reach the same view model instance. The side-effect binder
 * sends the feature's outcomes to the NavEvent coordinator. The renderer binder hands the feature
 * to WishlistPresenter together with the current renderer.
 */
@file:OptIn(KoinInternalApi::class)

package wishlist

import androidx.lifecycle.ViewModelProvider
import app.flower.Feature
import platform.Binder2
import platform.FlowerViewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.named
import org.koin.dsl.module
import wishlist.WishlistFeature2.Intention
import wishlist.WishlistFeature2.Outcome
import wishlist.WishlistFeature2.State

val wishlistModule = module {
    scope<MainFragment> {
        viewModel(named<WishlistFeature2>()) {
            FlowerViewModel(
                flower = WishlistFeature2(
                    getWishlistEvents = get(),
                    toggleLike = get(),
                    eventMetadataRepo = get()
                )
            )
        }

        // The lifecycle owner and view come through parameters, so each resolution needs a fresh
        // WishlistParams.
        factory { (params: WishlistRenderer.WishlistParams) ->
            WishlistRenderer(params.lifecycleOwner, params.view)
        }

        // Scoped, so the MainFragment scope keeps one handler, built from the bottom-level and
        // tab-level routers.
        scoped<Navigator>(named<WishlistFeature2>()) {
            NavigationEventHandler(
                bottomRouter = get(named(NavLevel.Bottom)),
                tabRouter = get(named(NavLevel.Tab))
            )
        }

        // Scoped with parameters: the deps given on first resolution build the instance, and later
        // lookups in the scope return that same binder.
        scoped<Binder2>(named<WishlistFeature2>()) { (deps: MainFragment.BinderDeps) ->
            val viewModelStoreOwner = deps.viewModelStoreOwner
            // The result is a FlowerViewModel, cast without a check to the feature's generic
            // Intention, State, Outcome contract.
            val viewModel = ViewModelProvider(
                viewModelStoreOwner,
                pickFactory(
                    ViewModelParameter(
                        FlowerViewModel::class,
                        named<WishlistFeature2>(),
                        null,
                        null,
                        viewModelStoreOwner,
                        null
                    )
                )
            ).get(FlowerViewModel::class.java) as Feature<Intention, State, Outcome>
            SideEffectBinder(
                feature = viewModel,
                coordinator = get(named<NavEvent>())
            )
        }

        // A factory rather than scoped, so each call builds a new presenter bound to the renderer
        // passed in the deps.
        factory<Binder2>(named<WishlistRenderer>()) { (deps: MainFragment.RendererBinderDeps) ->
            val viewModelStoreOwner = deps.binderDeps.viewModelStoreOwner
            val viewModel = ViewModelProvider(
                viewModelStoreOwner,
                pickFactory(
                    ViewModelParameter(
                        FlowerViewModel::class,
                        named<WishlistFeature2>(),
                        null,
                        null,
                        viewModelStoreOwner,
                        null
                    )
                )
            ).get(FlowerViewModel::class.java) as Feature<Intention, State, Outcome>

            // The presenter gets the renderer as its view, which ties it to the current view
            // rather than to the fragment.
            WishlistPresenter(
                view = deps.renderer,
                feature = viewModel,
                analyticsTracker = get()
            )
        }
    }
}
