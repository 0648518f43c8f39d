/*
 * Koin wiring for the startup screen of MineZoActivity, with every definition living in that
 * activity's scope. The StartupFeature view model gets its initial state from AppConfig and a
 * fixed list of screen tags. The binder does not build a feature of its own: it fetches it through
 * ViewModelProvider from the activity's store, so it reuses the view model the viewModel
 * definition creates. The binder must be requested with an OwnersHolder parameter.
 */
package app.di4

import androidx.lifecycle.ViewModelProvider
import analytics.ProfileReporter
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import settings.AppConfig
import app.eventbus.EventBus
import feed2.FeedAction2 as PageLoadTracer
import eventbus.LifecycleAwareEventBus
import app.media.LocationEvent
import app.minezo.ui.StartupBindings
import app.minezo.ui.StartupPresenter
import app.minezo.ui.StartupFeature
import mvi.MviBinder
import navigation.NavEvent
import navigation.PrefixedScreen
import navigation.SuspendingConsumer
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import app.eventbus2.ItemStore
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi

/**
 * Passed to StartupFeature as prohibitedScreensForPoll; one tag is literal, two go through
 * PrefixedScreen.addPrefix.
 */
private val tags = listOf(
  "tag:mts_live_dialog",
  PrefixedScreen.addPrefix("documents_viewer"),
  PrefixedScreen.addPrefix("virtual_tour"),
)

/**
 * Opt-in is required because pickFactory is Koin internal API.
 */
@OptIn(KoinInternalApi::class)
val module: Module = module {
  scope<MineZoActivity> {
    viewModel {
      // Only googlePlayUri is set in the initial state; every other dependency is resolved by type
      // from the graph.
      StartupFeature(
        initialState = StartupFeature.State(googlePlayUri = get<AppConfig>().playStoreUrl),
        logoutInteractor = get(),
        getLaunchType = get(),
        tnpsService = get(),
        prepareCookiesInteractor = get(),
        enableDeeplinking = get(),
        seamlessAuth = get(),
        authService = get(),
        analyticsService = get(),
        screensHolder = get(),
        prohibitedScreensForPoll = tags,
      )
    }
    // One presenter per MineZoActivity scope, dropped when that scope closes.
    scoped { StartupPresenter() }
    // The binder takes the activity's lifecycle owner and view-model store as its first parameter
    scoped<MviBinder<StartupPresenter>>(named<StartupPresenter>()) { (owners: MineZoActivity.OwnersHolder) ->
      val lifecycleOwner = owners.lifecycleOwner
      val viewModelStore = owners.viewModelStoreOwner
      // The Koin factory lets ViewModelProvider create the feature from the viewModel definition
      // on the first request and return the instance cached in this store after that.
      val factory = pickFactory(ViewModelParameter(StartupFeature::class, viewModelStoreOwner = viewModelStore))
      // The event ids come from sharedEventId on each event class: BroadcastEvent for input,
      // PageLoadTracer and LocationEvent for output.
      StartupBindings(
        lifecycleOwner = lifecycleOwner,
        feature = ViewModelProvider(viewModelStore, factory).get(StartupFeature::class.java),
        coordinator = get<SuspendingConsumer>(named<NavEvent>()),
        broadcastEventBus = get<EventBus<BroadcastEvent>>(named<BroadcastEvent>()),
        eventBus = get<LifecycleAwareEventBus>(),
        flowableEventBus = get<ItemStore>(),
        inEventId = BroadcastEvent::class.sharedEventId(),
        outFeed2EventId = PageLoadTracer::class.sharedEventId(),
        outVirtualTourEventId = LocationEvent::class.sharedEventId(),
        analyticsTracker = get<ProfileReporter>(),
      )
    }
  }
}
