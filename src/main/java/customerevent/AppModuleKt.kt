package customerevent

import activity.ActivityProvider
import androidx.lifecycle.ViewModelProvider
import app.callback.sharedEventId
import app.content.CustomerEvent
import app.deeplink.AppLink2
import app.di.viewmodel.resolveViewModel
import app.experiments.FakeTicketsDevToggle
import app.experiments.PhotoZoneRemoveQaToggle
import app.module.dsl.createModule
import app.module.dsl.withClass
import app.viewmodel.ViewModelParameters
import config.AppConfig
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import navigation.SuspendingConsumer
import parameter.parametersOf
import qualifier.TypeQualifier
import qualifier.named
import toggles.ItemSource

val appModule = createModule {
  withScope<CustomerEventFragment> {
    // Parameters are destructured by position and must match the order passed to parametersOf in
    // the view model parameters below.
    factory<CustomerEventFeature> { (customerEventId: String, customerEvent: CustomerEvent?, deepLink: AppLink2) ->
      val appConfig = get<AppConfig>()
      // False when no FakeTicketsDevToggle is present, since a null enabled fails the == true
      // check.
      val ticketsShowingEnabled = get<ItemSource>()
        .items
        .filterIsInstance<FakeTicketsDevToggle>()
        .firstOrNull()?.enabled == true
      CustomerEventFeature(
        initialState = CustomerEventFeature.State(
          id = customerEventId,
          event = customerEvent,
          bartelloUrl = get<AppConfig>().bartelloUrl,
        ),
        baseUrl = appConfig.baseUrl,
        mapsBaseUrl = appConfig.mapsUrl,
        deepLink = deepLink,
        authService = get(),
        customerDataRepository = get(),
        tokenSource = get(),
        debugLogger = get(),
        stringHolder = get(TypeQualifier(CustomerEventFragment::class)) {
          // Same qualifier and parameter as the locationPermissionProvider lookup, so both resolve
          // against the scoped StringHolder registration.
          parametersOf(customerEvent?.event)
        },
        settings = get(),
        parentScope = get(),
        ticketsShowingEnabled = ticketsShowingEnabled,
      )
    }
    // One binder per fragment scope, keyed by the CustomerEventUi type and built from the
    // fragment's Dependencies.
    scoped<MviBinder>(TypeQualifier(CustomerEventUi::class)) { (deps: CustomerEventFragment.Dependencies) ->
      val allowRemovePhotoZone = get<ItemSource>().items
        .filterIsInstance<PhotoZoneRemoveQaToggle>()
        .firstOrNull()?.enabled == true
      HomeScreenPresenter(
        lifecycleOwner = deps.lifecycleOwner,
        // The feature view model lives in the fragment's view model store
        component = ViewModelProvider(
          deps.viewModelStoreOwner,
          resolveViewModel(
            ViewModelParameters(
              CustomerEventFeature::class,
              null,
              null,
              { parametersOf(deps.customerEventId, deps.customerEvent, deps.appLink) },
              deps.viewModelStoreOwner,
              null,
            )
          )
        ).get(CustomerEventFeature::class.java),
        externalNavEventConsumer = get<SuspendingConsumer<NavEvent>>(TypeQualifier(NavEvent::class)),
        eventBus = get(),
        screenSharedEventId = sharedEventId(CustomerEventFragment::class),
        analyticsReporter = get(),
        inAppEventsTracker = get(),
        locationPermissionProvider = get<ActivityProvider>(TypeQualifier(CustomerEventFragment::class)) {
          parametersOf(deps.customerEvent?.event)
        },
        allowRemovePhotoZone = allowRemovePhotoZone,
      )
    }
    // Scoped, so it is built once per scope. withClass also exposes it as ActivityProvider under
    // this qualifier.
    scoped<StringHolder>(TypeQualifier(CustomerEventFragment::class)) { (value: String) -> StringHolder(value) }
      .withClass(ActivityProvider::class)
    scoped { CustomerEventUi() }
    // Combines the root, bottom and tab routers, each looked up by its NavLevel name.
    scoped<Navigator>(TypeQualifier(CustomerEventFragment::class)) {
      MainNavigationHandler(
        rootNavRouter = get(qualifier = named(NavLevel.Root)),
        bottomNavRouter = get(qualifier = named(NavLevel.Bottom)),
        tabNavRouter = get(qualifier = named(NavLevel.Tab)),
      )
    }
  }
}
