/*
 * Registers the about screen's dependencies in a Koin scope keyed to HostFragment: the rating
 * feature view model, a renderer factory, a navigator and two binders. Both binders take the
 * host's ViewModelStoreOwner from resolution parameters and fetch the view model through
 * pickFactory with the RatingFeature qualifier. A navigation binder and a view binder resolved
 * with the same owner therefore share one feature instance.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package about

import androidx.lifecycle.ViewModelProvider
import auth.AuthService
import settings.AppConfig
import app.callback.sharedEventId
import navigation.NavEvent
import navigation.NavigationLevel
import navigation.Navigator
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import platform.Binder2 as Binder
import presentation.FeatureViewModel

val appModule = module {
    scope<HostFragment> {

        // Qualified by RatingFeature; the lookups in both binders below pass this same qualifier
        // to pickFactory, so renaming one without the other breaks resolution. The feature starts
        // in the Anonymous auth state.
        viewModel(named<RatingFeature>()) {
            val authService: AuthService = get()
            FeatureViewModel(
                RatingFeature(
                    RatingFeature.AuthState.Anonymous,
                    get<AppConfig>().agreementUrl,
                    androidContext().getString(2131952677),
                    authService,
                    get(),
                    get<AppConfig>().recommendationsPdfUrl,
                    androidContext().getString(2131952619)
                )
            )
        }

        // Factory, so every resolution builds a new renderer from the destructured Dependencies
        // parameter.
        factory { (deps: AboutRenderer.Dependencies) ->
            AboutRenderer(deps.lifecycleOwner, deps.view, "0.46.0", deps.fragmentManager)
        }

        // Scoped, so one navigator exists per scope instance; HostFragment injects it under this
        // same qualifier.
        scoped<Navigator>(named<HostFragment>()) {
            RatingRouteHandler(
                get(named(NavigationLevel.Root)),
                get(named(NavigationLevel.Tab)),
                get<AppConfig>().playStoreUrl
            )
        }

        // Scoped, so the first resolution's Deps are the ones captured; parameters passed to later
        // resolutions in the same scope are not used.
        scoped<Binder>(named<RatingFeature>()) { (deps: HostFragment.Deps) ->
            val owner = deps.viewModelStoreOwner
            // the feature view model lives in the host's view model store
            val qualifier = named<RatingFeature>()
            // Generics are erased, so the cast checks only FeatureViewModel at runtime, not its
            // type arguments.
            val viewModel = ViewModelProvider(
                owner,
                pickFactory(ViewModelParameter(FeatureViewModel::class, qualifier, null, null, owner, null))
            ).get(FeatureViewModel::class.java) as RatingViewModel
            RatingNavigationBinder(
                viewModel,
                get(named<NavEvent>())
            )
        }

        // Factory rather than scoped: each new view gets a fresh binder paired with its own
        // renderer.
        factory<Binder>(named<AboutRenderer>()) { (renderer: AboutRenderer, deps: HostFragment.Deps) ->
            val owner = deps.viewModelStoreOwner
            // the feature view model lives in the host's view model store
            val qualifier = named<RatingFeature>()
            val viewModel = ViewModelProvider(
                owner,
                pickFactory(ViewModelParameter(FeatureViewModel::class, qualifier, null, null, owner, null))
            ).get(FeatureViewModel::class.java) as RatingViewModel
            // Both plain get() calls resolve by inferred parameter type from this scope.
            RatingViewBinder(
                renderer,
                viewModel,
                get(),
                get(),
                sharedEventId(SharedEvent::class)
            )
        }
    }
}

/** The rating feature as its view model store holds it. */
private typealias RatingViewModel =
    FeatureViewModel<RatingFeature.Intention, RatingFeature.FeatureEffect, RatingFeature.AuthState, RatingFeature.News>
