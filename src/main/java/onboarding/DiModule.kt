/*
 * Registers the onboarding screen's Koin definitions inside a scope tied to
 * FullScreenDialogFragment: an OnboardingFeature view model built from an isInitial flag, a shared
 * OnboardingView, a Navigator over the root router, and a presenter binder. The binder takes a
 * Deps parameter and gets the feature from that owner's ViewModelStore through Koin's factory. The
 * feature's isInitial flag therefore comes from the same Deps. The file opts into Koin internal
 * API because it calls pickFactory and ViewModelParameter directly.
 */
@file:OptIn(KoinInternalApi::class)

package onboarding

import analytics.ProfileReporter
import androidx.lifecycle.ViewModelProvider
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val MODULE = module {

    scope<FullScreenDialogFragment> {

        // The flag arrives as the first injection parameter, which the binder definition below
        // supplies with parametersOf(arg.isInitial).
        viewModel { (isInitial: Boolean) ->
            OnboardingFeature(initialState = OnboardingFeature.State(isInitial = isInitial))
        }

        // One instance per fragment scope, so the fragment and the binder render into the same
        // view.
        scoped<OnboardingView> { OnboardingView() }

        scoped<Navigator>(named<OnboardingFeature>()) {
            // Needs a router definition qualified by NavLevel.Root that this scope can see.
            RootEventHandler(rootRouter = get(named(NavLevel.Root)))
        }

        // Deps must be passed at injection time. ViewModelProvider.get returns any feature already
        // in the store, so isInitial only takes effect when the feature is first created.
        scoped<MviBinder<OnboardingView>>(named<OnboardingView>()) { (arg: FullScreenDialogFragment.Deps) ->
            OnboardingPresenter(
                lifecycleOwner = arg.lifecycleOwner,
                // The feature is kept in the ViewModelStore of the given owner
                feature = ViewModelProvider(
                    arg.viewModelStoreOwner,
                    pickFactory(
                        ViewModelParameter(
                            OnboardingFeature::class,
                            null,
                            null,
                            { parametersOf(arg.isInitial) },
                            arg.viewModelStoreOwner,
                            null,
                        ),
                    ),
                ).get(OnboardingFeature::class.java),
                coordinator = get(named<NavEvent>()),
                analyticsTracker = get<ProfileReporter>(),
            )
        }
    }
}
