package app.di4

import androidx.lifecycle.ViewModelProvider
import analytics.ProfileReporter
import app.callback.BroadcastEvent
import callback.sharedEventId
import config.AppConfig
import app.eventbus.EventBus
import feed.PageLoadTracer
import eventbus.LifecycleAwareEventBus
import app.media.LocationEvent
import app.minezo.ui.MineZoBindings
import app.minezo.ui.MineZoPresenter
import app.minezo.ui.StartupFeature
import mvi.MviBinder
import navigation.NavEvent
import navigation.PrefixedScreen
import navigation.SuspendingConsumer
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import core.di.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import app.eventbus2.ItemStore
import viewmodel.createViewModelFactory

/**
 * Built once at file level, so every StartupFeature gets the same list; two entries pass through
 * PrefixedScreen.addPrefix, the first is used as written.
 */
private val tags = listOf(
  "tag:mts_live_dialog",
  PrefixedScreen.addPrefix("documents_viewer"),
  PrefixedScreen.addPrefix("virtual_tour"),
)

val module: Module = module {
  scope<MineZoActivity> {
    viewModel {
      StartupFeature(
        initialState = StartupFeature.State(googlePlayUri = get<AppConfig>().googlePlayUri),
        logoutInteractor = get(),
        startupRouter = get(),
        tnpsService = get(),
        sessionCookieInitializer = get(),
        seamlessAuthInteractor = get(),
        deeplinkStarter = get(),
        authService = get(),
        debugLogger = get(),
        modalDataSource = get(),
        tags = tags,
      )
    }
    // One presenter per MineZoActivity scope, dropped when that scope closes.
    scoped { MineZoPresenter() }
    // The binder takes the activity's lifecycle owner and view-model store as its first parameter
    scoped<MviBinder>(named<MineZoPresenter>()) { (owners: MineZoActivity.OwnersHolder) ->
      val (lifecycleOwner, viewModelStore) = owners
      // Factory and provider share the activity's view-model store, so a StartupFeature already
      // held there is reused; only a store without one runs the viewModel definition above.
      val factory = createViewModelFactory(ViewModelParameter(StartupFeature::class, viewModelStore = viewModelStore))
      MineZoBindings(
        lifecycleOwner = lifecycleOwner,
        presenter = ViewModelProvider(viewModelStore, factory).get(StartupFeature::class.java),
        navConsumer = get<SuspendingConsumer<NavEvent>>(named<NavEvent>()),
        callback = get<EventBus>(named<BroadcastEvent>()),
        lifecycleEventBus = get<LifecycleAwareEventBus>(),
        items = get<ItemStore>(),
        sharedBroadcastId = sharedEventId(BroadcastEvent::class),
        pageLoadEventId = sharedEventId(PageLoadTracer::class),
        locationEventId = sharedEventId(LocationEvent::class),
        profileReporter = get<ProfileReporter>(),
      )
    }
  }
}
