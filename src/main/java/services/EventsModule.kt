/*
 * Sets up a Koin scope tied to HostFragment that supplies the events host screen with its view,
 * view model, navigator, binders and account-selection UI. Several definitions need parameters at
 * resolution time, such as the fragment manager or a deps object. The two binder definitions do
 * not build their view models directly. Instead, they fetch them from the caller's ViewModelStore
 * through a factory Koin picks, so they reuse whatever instance that store already holds.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package services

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
import app.eventbus.EventBus
import app.eventbus2.ItemStore
import app.eventbus2.toObserver
import flower.LifecycleBinder
import flower.MviViewModel
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.ViewModelParameter as ViewModelParameters
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.qualifier.named
import org.koin.dsl.module

val eventsModule = module {
  scope<HostFragment> {
    scoped { (f: H_2) ->
      ServicesView(f)
    }

    // The qualifier here must match the one in the binder lookup below, or that lookup finds no
    // definition.
    viewModel(named<ServicesFeature>()) {
      MviViewModel(
        ServicesFeature(
          get(),
          get(),
          get<GetEventsVenuesInteractor>()
        )
      )
    }

    // Exposed under the HostFragment qualifier and built from the root-level and tab-level
    // routers.
    scoped<Navigator>(named<HostFragment>()) {
      RouteEventHandler(
        rootRouter = get(named(NavLevel.Root)),
        tabRouter = get(named(NavLevel.Tab))
      )
    }

    // ViewModelProvider returns the MviViewModel already in deps.viewModelStore, creating it from
    // the named definition above only on first request.
    scoped<LifecycleBinder>(named<HostFragment>()) { (deps: HostFragment.Deps) ->
      AccountSelectBinder(
        owner = deps.lifecycleOwner,
        viewModel = ViewModelProvider(
          deps.viewModelStore,
          pickFactory(
            ViewModelParameters(MviViewModel::class, named<ServicesFeature>(), null, null, deps.viewModelStore, null)
          )
        ).get(MviViewModel::class.java),
        ui = deps.ui,
        router = get(named<NavEvent>()),
        tracker = get(),
        deepLinks = get<ItemStore>().toObserver(deps.lifecycleOwner.lifecycleScope, sharedEventId(HostFragment::class)),
        inAppEventsTracker = get(),
        events = get<EventBus<BroadcastEvent>>(named<BroadcastEvent>()).events
      )
    }

    scoped { (f: H_2) ->
      SelectAccountUi(
        f,
        get(),
        get()
      )
    }

    // SelectAccountFeature is resolved without a qualifier, and its store stream is turned into
    // LiveData keyed by deps.id.
    scoped<MviBinder<SelectAccountUi>>(named<SelectAccountUi>()) { (deps: SelectAccountDeps) ->
      val feature = ViewModelProvider(
        deps.viewModelStore,
        pickFactory(
          ViewModelParameters(SelectAccountFeature::class, null, null, null, deps.viewModelStore, null)
        )
      ).get(SelectAccountFeature::class.java)
      SelectAccountBindings(
        deps.lifecycleOwner,
        feature,
        get(named<NavEvent>()),
        get<EventBus<BroadcastEvent>>(named<BroadcastEvent>()),
        deps.id,
        get<ItemStore>().observe(deps.id).asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext),
        get(),
        get(),
        get(),
        get()
      )
    }
  }
}
