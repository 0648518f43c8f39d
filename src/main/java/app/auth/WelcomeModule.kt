/*
 * Registers, for the lifetime of a NavigationFragment scope, the welcome screen's feature view
 * model, renderer, navigator and binders, plus the account selection pieces. The feature view
 * model is declared once under the named<WelcomeFeature> qualifier. The navigation binder and the
 * presenter each fetch it back through ViewModelProvider from a store owner they are handed, so
 * with the same owner both get the one cached instance. Parameters such as the lifecycle owner,
 * view binding or SelectAccountDeps must be supplied by the caller when resolving, in the order
 * the lambdas destructure them.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.auth

import app.core.common.SelectAccountDeps
import androidx.fragment.app.FragmentManager as H_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountFeature
import app.ui.binding2.ScreenBinding
import app.flower.Feature
import keys.AppEvents
import keys.keyOf
import mvi.FeatureViewModel
import platform.Binder2 as MviBinder
import app.eventbus2.asObserver
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import navigation.NavLevel
import navigation.Navigator
import navigation.NavigatorKey
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import results.ResultStore
import results.resultsFor
import app.auth2.SelectAccountUi

val welcomeModule = module {
    // Every definition below resolves only inside a NavigationFragment scope; scoped ones are
    // built once per such scope, and factories are built anew on each request.
    scope<NavigationFragment> {
        viewModel(named<WelcomeFeature>()) {
            FeatureViewModel(
                WelcomeFeature(
                    get(),
                    get(),
                    get(),
                    get()
                )
            )
        }

        // Needs parametersOf(lifecycleOwner, binding) in that order, and gives a fresh renderer
        // per request.
        factory { (lifecycleOwner: LifecycleOwner, view: ScreenBinding) ->
            WelcomeRenderer(lifecycleOwner, view)
        }

        // Navigation handle
        scoped<Navigator>(named<NavigationFragment>()) {
            // The root and bottom routers are looked up by their NavLevel qualifiers, so both must
            // be registered under those names.
            WelcomeNavigator(rootRouter = get(named(NavLevel.Root)), bottomRouter = get(named(NavLevel.Bottom)))
        }

        // Navigation binding of the feature
        scoped<MviBinder>(named<WelcomeFeature>()) { (owner: ViewModelStoreOwner) ->
            // Feature view model held by the given store owner
            @Suppress("UNCHECKED_CAST")
            val feature = ViewModelProvider(
                owner,
                pickFactory(ViewModelParameter(FeatureViewModel::class, named<WelcomeFeature>(), null, null, owner, null))
            ).get(FeatureViewModel::class.java) as Feature<WelcomeFeature.Intent2, Unit, WelcomeFeature.News>
            // ViewModelProvider caches by class name, so a second lookup on this owner returns the
            // same view model the presenter sees.
            WelcomeBinder(
                feature,
                get(named<NavigatorKey>()),
                get(named<AppEvents>()),
                get<ResultStore>().asObserver(keyOf(WelcomeRenderer::class))
            )
        }

        // Presenter
        factory<MviBinder>(named<WelcomeRenderer>()) { (renderer: WelcomeRenderer, vmStore: ViewModelStoreOwner) ->
            // Feature view model held by the given store owner
            @Suppress("UNCHECKED_CAST")
            val feature = ViewModelProvider(
                vmStore,
                pickFactory(ViewModelParameter(FeatureViewModel::class, named<WelcomeFeature>(), null, null, vmStore, null))
            ).get(FeatureViewModel::class.java) as Feature<WelcomeFeature.Intent2, Unit, WelcomeFeature.News>
            // Built per request, so each call gets its own presenter over the shared feature.
            WelcomePresenter(
                view = renderer,
                feature = feature,
                analyticsTracker = get()
            )
        }

        // SSO handler
        scoped { (activity: H_2) ->
            SelectAccountUi(
                fm = activity,
                tokenRepository = get(),
                ssoSettings = get()
            )
        }

        // Account selection
        scoped<mvi.MviBinder<SelectAccountUi>>(named<SelectAccountUi>()) { (deps: SelectAccountDeps) ->
            val lifecycleOwner = deps.lifecycleOwner
            val viewModelStoreOwner = deps.viewModelStoreOwner
            val accountFeature = ViewModelProvider(
                viewModelStoreOwner,
                pickFactory(ViewModelParameter(SelectAccountFeature::class, null, null, null, viewModelStoreOwner, null))
            ).get(SelectAccountFeature::class.java)
            // Results stored under deps.id reach the bindings as LiveData running in the lifecycle
            // owner's coroutine context, so they stop when that scope is cancelled.
            SelectAccountBindings(
                lifecycleOwner,
                accountFeature,
                get(named<NavigatorKey>()),
                get(named<AppEvents>()),
                deps.id,
                get<ResultStore>().results(deps.id)
                    .asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext),
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
