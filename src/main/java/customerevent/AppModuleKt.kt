/*
 * Declares a Koin module whose CustomerEventFragment scope builds the event screen's feature view
 * model, its presenter, a string holder, the UI and a navigator. The presenter definition gets the
 * feature through a ViewModelProvider over the fragment's store and passes the id, event and link
 * from Deps. Those values therefore reach the view model definition as its parameters. Both the
 * feature and the presenter read a toggle from ItemSource and resolve the live id provider using
 * the event's id.
 */
@file:OptIn(KoinInternalApi::class)

package customerevent

import di2.ActivityProvider
import androidx.lifecycle.ViewModelProvider
import app.callback.sharedEventId
import app.content.CustomerEvent
import app.deeplink.AppLink2
import app.di.viewmodel.resolveViewModel
import app.experiments.FakeTicketsDevToggle
import app.experiments.PhotoZoneRemoveQaToggle
import org.koin.androidx.viewmodel.ViewModelParameter as ViewModelParameters
import org.koin.core.annotation.KoinInternalApi
import settings.AppConfig
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import navigation.SuspendingConsumer
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.core.definition.KoinDefinition
import org.koin.dsl.bind
import kotlin.reflect.KClass
import items.ItemSource

val appModule = module {
  scope<CustomerEventFragment> {
    // The parameters are destructured in order: id, nullable event, nullable link. The presenter's
    // parametersOf call supplies them in that same order.
    viewModel<CustomerEventFeature> { (customerEventId: String, customerEvent: CustomerEvent?, deepLink: AppLink2?) ->
      val appConfig = get<AppConfig>()
      // This is true only when a FakeTicketsDevToggle exists and is enabled. With none found,
      // firstOrNull yields null and the comparison gives false.
      val ticketsShowingEnabled = get<ItemSource>()
        .items()
        .filterIsInstance<FakeTicketsDevToggle>()
        .firstOrNull()?.enabled == true
      CustomerEventFeature(
        initialState = CustomerEventFeature.State(
          customerEventId = customerEventId,
          customerEvent = customerEvent,
        ),
        feedUrl = appConfig.webBaseUrl,
        ticketsPath = TICKETS_PATH,
        config = deepLink,
        authService = get(),
        eventsRepo = get(),
        bartelloRepo = get(),
        analyticsService = get(),
        liveIdProvider = get(TypeQualifier(CustomerEventFragment::class)) {
          // Passes null when no customer event is given.
          parametersOf(customerEvent?.id)
        },
        copyTextToClipboard = get<ClipboardHelper>(),
        createYandexMapsUrl = MapLinkBuilder(),
        showOnMapEnabled = ticketsShowingEnabled,
      )
    }
    // Takes the fragment's Deps as its only parameter and is qualified by CustomerEventUi's type.
    scoped<MviBinder<CustomerEventUi>>(TypeQualifier(CustomerEventUi::class)) { (deps: CustomerEventFragment.Deps) ->
      val allowRemovePhotoZone = get<ItemSource>().items()
        .filterIsInstance<PhotoZoneRemoveQaToggle>()
        .firstOrNull()?.enabled == true
      // ViewModelProvider returns an instance already in the store if there is one. So the Deps
      // values only matter when the feature is first created.
      HomeScreenPresenter(
        lifecycleOwner = deps.lifecycleOwner,
        // The feature view model lives in the fragment's view model store
        feature = ViewModelProvider(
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
        coordinator = get<SuspendingConsumer>(TypeQualifier(NavEvent::class)),
        eventBus = get(),
        inEventId = sharedEventId(CustomerEventFragment::class),
        analyticsTracker = get(),
        inAppEventsTracker = get(),
        liveIdProvider = get<ActivityProvider<String>>(TypeQualifier(CustomerEventFragment::class)) {
          // Resolves the StringHolder defined below under the same qualifier. Because it is
          // scoped, Koin builds it once per scope, so only the first call's id is kept.
          parametersOf(deps.customerEvent?.id)
        },
        hidePhotoZone = allowRemovePhotoZone,
      )
    }
    // withClass also binds this definition as ActivityProvider, which lets the ActivityProvider
    // lookup above find it.
    scoped<StringHolder>(TypeQualifier(CustomerEventFragment::class)) { (value: String?) -> StringHolder(value) }
      .withClass(ActivityProvider::class)
    scoped { CustomerEventUi() }
    // Each router is fetched by its NavLevel name.
    scoped<Navigator>(TypeQualifier(CustomerEventFragment::class)) {
      MainNavigationHandler(
        rootRouter = get(qualifier = named(NavLevel.Root)),
        bottomRouter = get(qualifier = named(NavLevel.Bottom)),
        tabRouter = get(qualifier = named(NavLevel.Tab)),
      )
    }
  }
}

/** The path of an event's tickets page under the site's address. */
private const val TICKETS_PATH = "event/"

/** Also exposes the definition as [clazz] under its qualifier. */
@Suppress("UNCHECKED_CAST")
private fun <T : Any> KoinDefinition<out T>.withClass(clazz: KClass<*>) = bind(clazz as KClass<T>)
