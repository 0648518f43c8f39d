/*
 * Wires the bottom navigation feature into one Koin module: per-fragment scoped presenters and UI
 * for MainFragment and TabFragment, plus factories for the navigation handlers. Most builders pull
 * NavRouter instances that share one type and are told apart only by a NavLevel name (Root,
 * Bottom, Tab), and each handler receives just the levels it uses. Handler factories are not used
 * by the fragments directly. They are gathered into the named NavigationHandler list that the
 * MainFragment scope exposes. Presenters that need a lifecycle owner or fragment manager take it
 * as the first runtime parameter of the lookup.
 */
package app.bottomnav

import kotlinx.coroutines.CoroutineScope
import items.ItemSource
import analytics.DebugLogger
import analytics.ProfileReporter
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import auth.AuthService
import app.callback.BroadcastEvent
import app.data.api.CustomerDataRepository
import app.data.api.DetailsSource
import app.data.api.LibraryApi
import app.deeplink.DeeplinkDeferrer
import navigation.entitycode.BottomEntityCodeCoordinator
import app.eventbus.EventBus
import app.experiments.BottomFavoritesQaToggle
import app.navigation2.AppsFlyerLinkCoordinator
import app.navigation2.BottomToastHandler
import app.navigation2.LogoutNavigationHandler
import app.navigation2.PromoDeeplinkCoordinator
import app.navigation2.RootResetHandler
import app.navigation2.SupportSdkCoordinator
import app.navigation2.TabDeeplinkHandler
import app.navigation2.TabIdNavigationHandler
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.NavigationHandler
import navigation.SuspendingConsumer
import navigation.TabRouter
import orders.OrdersRepository2
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import tracking.InAppEventsTracker

/**
 * The module is built once, when this file's top-level state is initialised, so every call to
 * getAppModule returns the same Module instance. configure fills it with every definition below.
 */
private val appModule: Module = module { configure(this) }

fun getAppModule(): Module {
    return appModule
}

/**
 * The caller must pass a TabFragment.Deps as the first lookup parameter. Its lifecycle owner and
 * screen key go to BottomNavPresenter together with the NavEvent consumer and the BroadcastEvent
 * bus.
 */
private fun createLoginPresenter(scope: Scope, params: ParametersHolder): MviBinder<TabFragment> {
    val deps: TabFragment.Deps = params.elementAt(0, TabFragment.Deps::class)
    val owner = deps.lifecycleOwner
    val screenKey = deps.screenKey
    // SuspendingConsumer is resolved with the NavEvent type qualifier, so a definition must be
    // registered under that exact qualifier or the lookup fails.
    val navigator: SuspendingConsumer = scope.get(SuspendingConsumer::class, TypeQualifier(NavEvent::class), null)
    val qualifier = TypeQualifier(BroadcastEvent::class)
    // EventBus is generic and Koin keys definitions by class, so the BroadcastEvent type qualifier
    // is what picks this bus among any EventBus definitions. The declared element type relies on
    // that definition matching.
    val eventBus: EventBus<BroadcastEvent> = scope.get(EventBus::class, qualifier, null)
    return BottomNavPresenter(owner, screenKey, navigator, eventBus)
}

private fun createUrlConfig(scope: Scope, params: ParametersHolder): AppsFlyerLinkCoordinator {
    // The three routers are the same NavRouter type distinguished only by the NavLevel name. The
    // two fixed strings are passed to the coordinator unchanged.
    val navigator: NavRouter = scope.get(NavRouter::class, named(NavLevel.Root), null)
    val navigator2: NavRouter = scope.get(NavRouter::class, named(NavLevel.Bottom), null)
    val navigator3: NavRouter = scope.get(NavRouter::class, named(NavLevel.Tab), null)
    return AppsFlyerLinkCoordinator(navigator, navigator2, navigator3, "links.example", "portal.example")
}

private fun createMainController(scope: Scope, params: ParametersHolder): BottomEntityCodeCoordinator {
    val navigator: NavRouter = scope.get(NavRouter::class, named(NavLevel.Root), null)
    val navigator2: NavRouter = scope.get(NavRouter::class, named(NavLevel.Bottom), null)
    val navigator3: NavRouter = scope.get(NavRouter::class, named(NavLevel.Tab), null)
    val libraryApi: LibraryApi = scope.get(LibraryApi::class, null, null)
    val deeplinkDeferrer: DeeplinkDeferrer = scope.get(DeeplinkDeferrer::class, null, null)
    val authService: AuthService = scope.get(AuthService::class, null, null)
    val customerDataRepository: CustomerDataRepository = scope.get(CustomerDataRepository::class, null, null)
    val debugLogger: DebugLogger = scope.get(DebugLogger::class, null, null)
    val profileReporter: ProfileReporter = scope.get(ProfileReporter::class, null, null)
    val inAppEventsTracker: InAppEventsTracker = scope.get(InAppEventsTracker::class, null, null)
    // Beyond the three router levels, this coordinator gets library, auth, deferral, customer
    // data, logging, profile reporting and in-app event tracking, all resolved without qualifiers.
    return BottomEntityCodeCoordinator(navigator, navigator2, navigator3, libraryApi, authService, deeplinkDeferrer, customerDataRepository, debugLogger, profileReporter, inAppEventsTracker)
}

private fun createSessionInteractor(scope: Scope, params: ParametersHolder): PromoDeeplinkCoordinator {
    val navigator: NavRouter = scope.get(NavRouter::class, named(NavLevel.Root), null)
    val navigator2: NavRouter = scope.get(NavRouter::class, named(NavLevel.Bottom), null)
    val navigator3: NavRouter = scope.get(NavRouter::class, named(NavLevel.Tab), null)
    // This is the only builder here that pulls a CoroutineScope from the container, resolved
    // unqualified.
    val coroutineScope: CoroutineScope = scope.get(CoroutineScope::class, null, null)
    val authService: AuthService = scope.get(AuthService::class, null, null)
    val deeplinkDeferrer: DeeplinkDeferrer = scope.get(DeeplinkDeferrer::class, null, null)
    val detailsSource: DetailsSource = scope.get(DetailsSource::class, null, null)
    val debugLogger: DebugLogger = scope.get(DebugLogger::class, null, null)
    return PromoDeeplinkCoordinator(navigator, navigator2, navigator3, coroutineScope, authService, deeplinkDeferrer, detailsSource, debugLogger)
}

// Scoped definitions for the bottom navigation screens, then the navigation handler factories
private fun configure(module: Module) {
    // Definitions inside this block exist only while a MainFragment scope is open, and each is
    // created once per scope. The binder and the handler list carry name qualifiers, so callers
    // must ask by type plus that name.
    module.scope<MainFragment> {
        // The FragmentManager parameter is needed on the first lookup in a scope. Later lookups
        // return the cached BottomNavUi, so parameters passed then have no effect on it.
        scoped { createStartPresenter(this, it) }
        scoped<MviBinder<BottomNavUi>>(named<BottomNavUi>()) { createAuthInteractor(this, it) }
        scoped<List<NavigationHandler>>(named<MainFragment>()) { createServiceList(this, it) }
    }
    module.scope<TabFragment> {
        // Inside a TabFragment scope, the NavigationHandler and the binder both use the
        // TabFragment name. They stay apart because they are different types.
        scoped<NavigationHandler>(named<TabFragment>()) { createTabRouter(this, it) }
        scoped<MviBinder<TabFragment>>(named<TabFragment>()) { createLoginPresenter(this, it) }
    }
    // Each factory yields a new handler on every lookup. Because createServiceList resolves them
    // once per MainFragment scope, each open scope gets its own set of handlers.
    module.factory { createUrlConfig(this, it) }
    module.factory { createMainController(this, it) }
    module.factory { createSessionInteractor(this, it) }
    module.factory { createAccessInteractor(this, it) }
    module.factory { createNotificationInteractor(this, it) }
    module.factory { createNavigationInteractor(this, it) }
    module.factory { createStartInteractor(this, it) }
    module.factory { createProfileInteractor(this, it) }
    module.factory { createBottomTabInteractor(this, it) }
}

/**
 * Logout handling only needs the Root and Bottom routers.
 */
private fun createAccessInteractor(scope: Scope, params: ParametersHolder): LogoutNavigationHandler {
    val navigator: NavRouter = scope.get(NavRouter::class, named(NavLevel.Root), null)
    val navigator2: NavRouter = scope.get(NavRouter::class, named(NavLevel.Bottom), null)
    return LogoutNavigationHandler(navigator, navigator2)
}

private fun createNotificationInteractor(scope: Scope, params: ParametersHolder): TabDeeplinkHandler {
    val source: ItemSource = scope.get(ItemSource::class, null, null)
    // Only the first BottomFavoritesQaToggle among the items counts. With none present the flag is
    // false; with two toggles where the first is disabled, it is still false.
    val firstOrNull = source.items().filterIsInstance<BottomFavoritesQaToggle>().firstOrNull()
    val favoritesEnabled = firstOrNull != null && firstOrNull.enabled
    val navigator: NavRouter = scope.get(NavRouter::class, named(NavLevel.Root), null)
    val navigator2: NavRouter = scope.get(NavRouter::class, named(NavLevel.Bottom), null)
    val navigator3: NavRouter = scope.get(NavRouter::class, named(NavLevel.Tab), null)
    val deeplinkDeferrer: DeeplinkDeferrer = scope.get(DeeplinkDeferrer::class, null, null)
    val authService: AuthService = scope.get(AuthService::class, null, null)
    // The favorites flag is read once, when the handler is built. A toggle change after that does
    // not reach this instance.
    return TabDeeplinkHandler(navigator, navigator2, navigator3, authService, deeplinkDeferrer, favoritesEnabled)
}

private fun createNavigationInteractor(scope: Scope, params: ParametersHolder): TabIdNavigationHandler {
    val navigator: NavRouter = scope.get(NavRouter::class, named(NavLevel.Root), null)
    val navigator2: NavRouter = scope.get(NavRouter::class, named(NavLevel.Bottom), null)
    val navigator3: NavRouter = scope.get(NavRouter::class, named(NavLevel.Tab), null)
    return TabIdNavigationHandler(navigator, navigator2, navigator3)
}

private fun createStartInteractor(scope: Scope, params: ParametersHolder): RootResetHandler {
    val navigator: NavRouter = scope.get(NavRouter::class, named(NavLevel.Root), null)
    val navigator2: NavRouter = scope.get(NavRouter::class, named(NavLevel.Bottom), null)
    return RootResetHandler(navigator, navigator2)
}

private fun createProfileInteractor(scope: Scope, params: ParametersHolder): SupportSdkCoordinator {
    val navigator: NavRouter = scope.get(NavRouter::class, named(NavLevel.Root), null)
    val navigator2: NavRouter = scope.get(NavRouter::class, named(NavLevel.Bottom), null)
    val navigator3: NavRouter = scope.get(NavRouter::class, named(NavLevel.Tab), null)
    val authService: AuthService = scope.get(AuthService::class, null, null)
    val deeplinkDeferrer: DeeplinkDeferrer = scope.get(DeeplinkDeferrer::class, null, null)
    // The last argument's type is inferred from the coordinator's sixth constructor parameter and
    // resolved without a qualifier.
    return SupportSdkCoordinator(navigator, navigator2, navigator3, authService, deeplinkDeferrer, scope.get())
}

private fun createBottomTabInteractor(scope: Scope, params: ParametersHolder): BottomToastHandler {
    // This handler gets only the Bottom and Tab routers, in that order, and no Root router.
    val navigator: NavRouter = scope.get(NavRouter::class, named(NavLevel.Bottom), null)
    val navigator2: NavRouter = scope.get(NavRouter::class, named(NavLevel.Tab), null)
    return BottomToastHandler(navigator, navigator2)
}

private fun createStartPresenter(scope: Scope, params: ParametersHolder): BottomNavUi {
    val fragmentManager: FragmentManager = params.elementAt(0, FragmentManager::class)
    val source: ItemSource = scope.get(ItemSource::class, null, null)
    // Same rule as the tab deeplink handler, written as a safe call: a missing toggle makes the
    // null-safe comparison false.
    val favoritesEnabled = source.items().filterIsInstance<BottomFavoritesQaToggle>().firstOrNull()?.enabled == true
    // OrdersRepository2 is resolved unqualified and handed straight to the UI along with the
    // fragment manager and the favorites flag.
    return BottomNavUi(fragmentManager, scope.get(OrdersRepository2::class, null, null), favoritesEnabled)
}

private fun createAuthInteractor(scope: Scope, params: ParametersHolder): MviBinder<BottomNavUi> {
    // The first lookup parameter must be a LifecycleOwner. Unlike the tab presenter, this one
    // takes the owner directly rather than wrapped in a Deps object.
    val owner: LifecycleOwner = params.elementAt(0, LifecycleOwner::class)
    val navigator: SuspendingConsumer = scope.get(SuspendingConsumer::class, TypeQualifier(NavEvent::class), null)
    val qualifier = TypeQualifier(BroadcastEvent::class)
    // InteractionMapper is constructed here rather than resolved, so each presenter gets its own
    // mapper.
    return NavigationPresenter(owner, navigator, scope.get(EventBus::class, qualifier, null), scope.get(ProfileReporter::class, null, null), scope.get(InAppEventsTracker::class, null, null), InteractionMapper())
}

private fun createServiceList(scope: Scope, params: ParametersHolder): List<NavigationHandler> {
    val navigator: NavRouter = scope.get(NavRouter::class, named(NavLevel.Bottom), null)
    val navigator2: NavRouter = scope.get(NavRouter::class, named(NavLevel.Tab), null)
    // The list holds ten handlers in this fixed order. TabEventRouter is built directly from the
    // Bottom and Tab routers, and the other nine come from the factories registered in configure.
    // Adding a handler means both registering its factory and appending it here.
    return listOf<NavigationHandler>(TabEventRouter(navigator, navigator2), scope.get(AppsFlyerLinkCoordinator::class, null, null), scope.get(BottomToastHandler::class, null, null), scope.get(BottomEntityCodeCoordinator::class, null, null), scope.get(PromoDeeplinkCoordinator::class, null, null), scope.get(RootResetHandler::class, null, null), scope.get(TabIdNavigationHandler::class, null, null), scope.get(LogoutNavigationHandler::class, null, null), scope.get(TabDeeplinkHandler::class, null, null), scope.get(SupportSdkCoordinator::class, null, null))
}

private fun createTabRouter(scope: Scope, params: ParametersHolder): NavigationHandler {
    // The tab-level handler wraps only the Tab router, so it cannot move the Root or Bottom
    // levels.
    return TabRouter(scope.get(NavRouter::class, named(NavLevel.Tab), null))
}
