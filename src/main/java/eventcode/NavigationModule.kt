/*
 * Declares the Koin bindings for the NavigationFragment scope. They cover the EventCodeFeature
 * view model built from an event code and an optional deep link, and the EventCodeUi built from a
 * fragment manager. They also bind NavigationEventHandler over the Root and Tab routers as the
 * fragment's Navigator. The presenter is bound as the fragment's router, and it gets the feature
 * through a ViewModelProvider whose factory supplies the view model definition's parameters. The
 * opt-in covers the internal ViewModelParameter and pickFactory APIs.
 */
@file:OptIn(KoinInternalApi::class)

package eventcode

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.deeplink.AppLink
import app.deeplink.AppLink2
import mvi.MviBinder as FlowRouter
import navigation.NavEvent
import navigation.Navigator
import navigation.NavLevel.Root
import navigation.NavLevel.Tab
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val navigationModule = module {
    // In the view model binding, a deep link that is not an AppLink reaches the feature as null
    // because of the safe cast.
    scope<NavigationFragment> {
        // Parameter order must match parametersOf(setUp.eventCode, setUp.deeplink). The code is
        // split into single characters: "AB" gives 'A', 'B', null, null. A null code gives '|' and
        // three nulls, as does an empty string.
        viewModel { (eventCode: String?, deeplink: AppLink2?) ->
            EventCodeFeature(
                EventCodeFeature.EventCodeState(
                    eventCode?.firstOrNull() ?: '|',
                    eventCode?.getOrNull(1),
                    eventCode?.getOrNull(2),
                    eventCode?.getOrNull(3),
                ),
                deeplink as? AppLink,
                get(),
                get(),
                get(),
            )
        }

        // The fragment manager comes from NavigationFragment.createChildScope; being scoped, it is
        // created once per fragment scope.
        scoped { (fragmentManager: FragmentManager) -> EventCodeUi(fragmentManager) }

        // This qualifier matches the fragment's rootRouterFragment injection.
        scoped<Navigator>(named<NavigationFragment>()) {
            NavigationEventHandler(get(named(Root)), get(named(Tab)))
        }

        // This qualifier matches the fragment's routerFlow injection, and the Deps parameter comes
        // from createNavScope.
        scoped<FlowRouter<EventCodeUi>>(named<EventCodeUi>()) { (setUp: NavigationFragment.Deps) ->
            val lifecycleOwner = setUp.lifecycleOwner
            val viewModelStoreOwner = setUp.viewModelStoreOwner
            // The feature lives in the owner's ViewModelStore and is created from the fragment's arguments
            val feature = ViewModelProvider(
                viewModelStoreOwner,
                pickFactory(
                    ViewModelParameter(
                        clazz = EventCodeFeature::class,
                        parameters = { parametersOf(setUp.eventCode, setUp.deeplink) },
                        viewModelStoreOwner = viewModelStoreOwner,
                    )
                )
            )[EventCodeFeature::class.java]

            // The presenter is what the fragment receives as its router, with the fragment itself
            // as the lifecycle owner.
            EventCodePresenter(
                lifecycleOwner,
                feature,
                get(named<NavEvent>()),
                get(),
                get(),
            )
        }
    }
}
