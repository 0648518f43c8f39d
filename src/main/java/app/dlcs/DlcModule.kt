/*
 * Registers Koin definitions for the venue DLC screen, all scoped to VenueDlcFragment: the
 * DlcFeature view model keyed by venue id, the DlcUi, a DlcNavigator over the tab navigator, and a
 * binder that builds a DlcPresenter. The binder needs the fragment's Deps so it can resolve the
 * view model in the fragment's store before wiring it to the presenter.
 */
@file:OptIn(KoinInternalApi::class)

package app.dlcs

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.callback.sharedEventId
import app.di.viewmodel.resolveViewModel
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavigationType
import navigation.Navigator
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dlcsFeatureModule = module {
    scope<VenueDlcFragment> {
        viewModel { (venueId: String) -> DlcFeature(venueId, get(), get()) }
        scoped<DlcUi> { (fragmentManager: FragmentManager) -> DlcUi(fragmentManager) }
        scoped<Navigator>(TypeQualifier(VenueDlcFragment::class)) { DlcNavigator(get(named(NavigationType.Tab))) }
        scoped<MviBinder<DlcUi>>(TypeQualifier(DlcUi::class)) { (dlcDeps: VenueDlcFragment.Deps) ->
            val lifecycleOwner = dlcDeps.lifecycleOwner
            val viewModelStoreOwner = dlcDeps.viewModelStoreOwner
            // The factory passes the venue id as a parameter, which the viewModel definition above
            // receives as its destructured venueId.
            val factory = resolveViewModel(
                ViewModelParameter(DlcFeature::class, null, null, { parametersOf(dlcDeps.venueId) }, viewModelStoreOwner, null)
            )
            // Going through ViewModelProvider on the fragment's store reuses a DlcFeature already
            // held there instead of creating a new one on every resolution.
            val vm = ViewModelProvider(viewModelStoreOwner, factory)[DlcFeature::class.java]

            DlcPresenter(
                lifecycleOwner = lifecycleOwner,
                feature = vm,
                coordinator = get(TypeQualifier(NavEvent::class)),
                eventBus = get(),
                inEventId = sharedEventId(DlcNavKey::class),
                analyticsTracker = get(),
                inAppEventsTracker = get()
            )
        }
    }
}
