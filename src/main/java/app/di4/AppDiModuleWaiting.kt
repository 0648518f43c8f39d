package app.di4

import app.navigation2.AuthGatedTabIdHandler
import app.navigation2.WebLinkCoordinator
import navigation.entitycode.RootEntityCodeCoordinator
import analytics.DebugLogger
import analytics.ProfileReporter
import app.data.api.CustomerDataRepository
import app.data.api.LibraryApi
import app.deeplink.DeeplinkDeferrer
import app.experiments.BottomFavoritesQaToggle
import auth.AuthService
import items.ItemSource
import navigation.NavLevel
import navigation.NavRouter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import tracking.InAppEventsTracker

/**
 * The deep link chain's coordinators of appDiModule that wait on other parts' screens (README):
 * their definitions stand here, as written in appDiModule, out of the build until they compile
 * and their screens open (WebLinkCoordinator and AuthGatedTabIdHandler compile; they wait on the
 * feed's screens: feedevent.FilteredSearchFragment and feed2.FeedTab's RendererFragment with
 * their modules).
 * Then they move back into appDiModule and rejoin its CoordinatorList in the first commit's order:
 * SupportDeeplinkCoordinator, WebLinkCoordinator, DelayedTabHandler, RootEntityCodeCoordinator,
 * PromoDeeplinkCoordinator2, AuthGatedTabIdHandler, AuthGatedHomeHandler, AuthGatedDeeplinkHandler,
 * DelayedDeeplinkNavigator, ExternalLinkCoordinator.
 */
val appDiModuleWaiting: Module = module {
    factory<WebLinkCoordinator> {
        WebLinkCoordinator(
            rootRouter = get<NavRouter>(named(NavLevel.Root)),
            bottomRouter = get<NavRouter>(named(NavLevel.Bottom)),
            tabRouter = get<NavRouter>(named(NavLevel.Tab)),
            authService = get<AuthService>(),
            appsFlyerAuthority = "share.example",
            mtsWebAuthority = "site.example",
        )
    }

    factory<RootEntityCodeCoordinator> {
        RootEntityCodeCoordinator(
            rootRouter = get<NavRouter>(named(NavLevel.Root)),
            bottomRouter = get<NavRouter>(named(NavLevel.Bottom)),
            tabRouter = get<NavRouter>(named(NavLevel.Tab)),
            venueRepo = get<LibraryApi>(),
            authService = get<AuthService>(),
            deeplinkDeferrer = get<DeeplinkDeferrer>(),
            eventsRepo = get<CustomerDataRepository>(),
            analyticsService = get<DebugLogger>(),
            analyticsTracker = get<ProfileReporter>(),
            inAppEventsTracker = get<InAppEventsTracker>(),
        )
    }

    factory<AuthGatedTabIdHandler> {
        AuthGatedTabIdHandler(
            rootRouter = get<NavRouter>(named(NavLevel.Root)),
            bottomRouter = get<NavRouter>(named(NavLevel.Bottom)),
            tabRouter = get<NavRouter>(named(NavLevel.Tab)),
            deeplinkDeferrer = get<DeeplinkDeferrer>(),
            authService = get<AuthService>(),
        )
    }
}
