package services

import androidx.fragment.app.H_2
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
import app.viewmodel.ViewModelParameters
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val eventsModule = module {
  scope<HostFragment> {
    // As a scoped definition, one ServicesView exists per scope; the H_2 argument only counts on
    // first resolution.
    scoped { (f: H_2) ->
      ServicesView(f)
    }

    viewModel(named<ServicesFeature>()) {
      MviViewModel(
        ServicesFeature(
          authInteractor = get(),
          locationInteractor = get(),
          eventsVenuesInteractor = get<GetEventsVenuesInteractor>()
        )
      )
    }

    // Navigator and LifecycleBinder both carry the named<HostFragment>() qualifier, keeping them
    // apart from other definitions of those types.
    scoped<Navigator>(named<HostFragment>()) {
      RouteEventHandler(
        rootRouter = get(named(NavLevel.Root)),
        tabRouter = get(named(NavLevel.Tab))
      )
    }

    // Passes the same named<ServicesFeature>() qualifier as the viewModel definition above, so the
    // lookup matches it; the instance is held in deps.viewModelStore.
    scoped<LifecycleBinder>(named<HostFragment>()) { (deps: HostFragment.Deps) ->
      AccountSelectBinder(
        owner = deps.lifecycleOwner,
        viewModel = ViewModelProvider(
          deps.viewModelStore,
          Ka.a_2.a(
            this,
            ViewModelParameters(MviViewModel::class, named<ServicesFeature>(), null, null, deps.viewModelStore, null)
          )
        ).get(MviViewModel::class.java),
        ui = deps.ui,
        router = get(named<NavEvent>()),
        tracker = get(),
        deepLinks = get<ItemStore>().toObserver(deps.lifecycleOwner.lifecycleScope, sharedEventId(HostFragment::class)),
        inAppEventsTracker = get(),
        events = get<EventBus>(named<BroadcastEvent>()).events
      )
    }

    scoped { (f: H_2) ->
      SelectAccountUi(
        f,
        get(),
        get()
      )
    }

    // SelectAccountFeature is requested without a qualifier, unlike the ServicesFeature view
    // model.
    scoped<MviBinder>(named<SelectAccountUi>()) { (deps: SelectAccountDeps) ->
      val feature = ViewModelProvider(
        deps.viewModelStore,
        Ka.a_2.a(
          this,
          ViewModelParameters(SelectAccountFeature::class, null, null, null, deps.viewModelStore, null)
        )
      ).get(SelectAccountFeature::class.java)
      // deepLinks are keyed by deps.eventId and turned into LiveData running in the owner's
      // lifecycleScope context.
      SelectAccountBindings(
        owner = deps.lifecycleOwner,
        feature = feature,
        router = get(named<NavEvent>()),
        loginEvents = get<EventBus>(named<BroadcastEvent>()),
        eventId = deps.eventId,
        deepLinks = get<ItemStore>().observe(deps.eventId).asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext),
        analyticsTracker = get(),
        inAppEventsTracker = get(),
        loadingManager = get(),
        settings = get()
      )
    }
  }
}
