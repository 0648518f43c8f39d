package app.bottomnav

import navigation.entitycode.BottomEntityCodeCoordinator
import app.navigation2.AppsFlyerLinkCoordinator
import app.navigation2.TabIdNavigationHandler
import analytics.DebugLogger
import analytics.ProfileReporter
import analytics2.ScreenRoute
import androidx.fragment.app.Fragment
import app.data.api.CustomerDataRepository
import app.data.api.LibraryApi
import app.deeplink.DeeplinkDeferrer
import app.experiments.BottomFavoritesQaToggle
import auth.AuthService
import items.ItemSource
import navigation.NavLevel
import navigation.NavRouter
import navigation.NavigationHandler
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import tracking.InAppEventsTracker

/*
 * The bottom bar's pieces that wait on other parts' screens (README), out of the build until they
 * compile and their screens open (AppsFlyerLinkCoordinator and TabIdNavigationHandler compile;
 * they wait on the feed's screens: feedevent.FilteredSearchFragment and feed2.FeedTab's
 * RendererFragment with their modules); each then moves back to where it stood:
 * - into AppModules.kt: the imports, configure()'s factories and the functions below;
 *   createServiceList's list is the one in waitingServiceList, in its order (TabDeeplinkHandler,
 *   its factory and createNotificationInteractor stand there already);
 */
private fun configureWaiting(module: Module) {
    module.factory { createUrlConfig(this, it) }
    module.factory { createMainController(this, it) }
    module.factory { createNavigationInteractor(this, it) }
}

private fun waitingServiceList(scope: Scope, navigator: NavRouter, navigator2: NavRouter): List<NavigationHandler> {
    return listOf<NavigationHandler>(TabEventRouter(navigator, navigator2), scope.get(AppsFlyerLinkCoordinator::class, null, null), scope.get(BottomToastHandler::class, null, null), scope.get(BottomEntityCodeCoordinator::class, null, null), scope.get(PromoDeeplinkCoordinator::class, null, null), scope.get(RootResetHandler::class, null, null), scope.get(TabIdNavigationHandler::class, null, null), scope.get(LogoutNavigationHandler::class, null, null), scope.get(TabDeeplinkHandler::class, null, null), scope.get(SupportSdkCoordinator::class, null, null))
}

private fun createUrlConfig(scope: Scope, params: ParametersHolder): AppsFlyerLinkCoordinator {
    // All three routers have the same type and are passed by position. Swapping two of them still
    // compiles, so keep the Root, Bottom, Tab order.
    val navigator: NavRouter = scope.get(NavRouter::class, named(NavLevel.Root), null)
    val navigator2: NavRouter = scope.get(NavRouter::class, named(NavLevel.Bottom), null)
    val navigator3: NavRouter = scope.get(NavRouter::class, named(NavLevel.Tab), null)
    // These two plain strings are also passed by position, and swapping them compiles without any
    // warning.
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
    return BottomEntityCodeCoordinator(navigator, navigator2, navigator3, libraryApi, authService, deeplinkDeferrer, customerDataRepository, debugLogger, profileReporter, inAppEventsTracker)
}


private fun createNavigationInteractor(scope: Scope, params: ParametersHolder): TabIdNavigationHandler {
    val navigator: NavRouter = scope.get(NavRouter::class, named(NavLevel.Root), null)
    val navigator2: NavRouter = scope.get(NavRouter::class, named(NavLevel.Bottom), null)
    val navigator3: NavRouter = scope.get(NavRouter::class, named(NavLevel.Tab), null)
    return TabIdNavigationHandler(navigator, navigator2, navigator3)
}
