/*
 * Wires the app's navigation and deep-link handling into one Koin module. Three Cicerone
 * instances, one per NavLevel, each hold a NavRouter, and the coordinators look up the routers
 * they need by level qualifier, so they all drive the same three routers. Navigation events go to
 * a single CoordinatorList built from ten coordinator factories, and DialogAwareNavigator is given
 * that list as its consumer. Link parsing and deferred deep links reach the coordinators through
 * the LinkParser and DeeplinkDeferrer factories. Some constructor flags come from toggles found in
 * ItemSource at the moment a factory runs.
 */
package app.di4

import di2.ActivityProvider
import tracking.InAppEventsTracker
import android.app.Activity
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import auth.AuthService
import com.appsflyer.AppsFlyerLib
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Router
import settings.AppConfig
import app.navigation2.AuthGatedDeeplinkHandler
import app.navigation2.AuthGatedHomeHandler
import app.navigation2.AuthGatedTabIdHandler
import app.navigation2.DelayedDeeplinkNavigator
import app.navigation2.DelayedTabHandler
import app.navigation2.ExternalLinkCoordinator
import app.navigation2.PromoDeeplinkCoordinator2
import app.navigation2.SupportDeeplinkCoordinator
import app.navigation2.WebLinkCoordinator
import app.deeplink.AnnouncementLink
import app.deeplink.LiveHomeLink
import app.deeplink.LiveLink
import app.deeplink.ApplyCodeLink
import app.deeplink.ApplyCodeDeeplink
import app.deeplink.ApplyDlcLink
import app.deeplink.BankLink
import app.deeplink.CashbackLink
import deeplinks.CompositeLinkParser
import app.deeplink.DeeplinkDeferrer
import app.deeplink.DeeplinkManager
import app.deeplink.DlcListLink
import app.deeplink.DlcPartLink
import app.deeplink.FavouritesLink
import app.deeplink.FeedLink
import app.deeplink.GiftCardLink
import app.deeplink.LinkParser
import app.deeplink.LoginUrl
import app.deeplink.PaymentUrl
import app.deeplink.PdfUrl
import app.deeplink.PhoneNumber
import app.deeplink.PlayStoreLink
import app.deeplink.PremiumUrl
import app.deeplink.PromoLink
import app.deeplink.MainSiteUrl
import app.deeplink.SupportChatLink
import app.deeplink.SupportUrl
import app.deeplink.TicketlandUrl
import app.deeplink.UrlLink
import app.eventbus.EventBus
import app.callback.sharedEventId
import app.callback.KeyedListener
import events.SharedEvent
import items.ItemSource
import analytics.DebugLogger
import analytics.ProfileReporter
import app.auth2.LoginResultHandler
import app.auth2.SelectAccountUi
import navigation.CoordinatorList
import navigation.NavAction
import navigation.NavEvent
import navigation.DialogAwareNavigator
import navigation.NavLevel
import navigation.NavRouter
import navigation.RootCoordinator
import navigation.SuspendingConsumer
import navigation.entitycode.RootEntityCodeCoordinator
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.data.api.CustomerDataRepository
import app.data.api.DetailsSource
import app.data.api.LibraryApi
import scopes.AppScope
import app.di7.Preferences
import app.experiments.BottomFavoritesQaToggle
import app.experiments.SmallDeferredDeeplinkDelayDevToggle

/**
 * Koin resolves every entry lazily: a factory builds a new object on each get, and a single builds
 * once per container. The order of declarations inside this block therefore does not matter.
 */
val appDiModule: Module = module {
    // NavRouter is also served for plain Router requests, and each such request makes a fresh
    // NavRouter. That is how each Cicerone below gets its own router.
    factoryOf(::NavRouter) {
        bind<Router>()
    }

    // One Cicerone instance per navigation level
    single<Cicerone<Router>>(named(NavLevel.Root)) { Cicerone.create(get<Router>()) }
    // Each get<Router>() call yields a separate NavRouter, so the Root, Bottom and Tab levels
    // never share a router.
    single<Cicerone<Router>>(named(NavLevel.Bottom)) { Cicerone.create(get<Router>()) }
    single<Cicerone<Router>>(named(NavLevel.Tab)) { Cicerone.create(get<Router>()) }

    // Although this is a factory, it returns the router held by the Root single, so every resolve
    // at this level hands out the same NavRouter instance. The Cicerone<NavRouter> lookup reaches
    // the Cicerone<Router> single because Koin keys definitions by class and the type argument is
    // erased.
    factory<NavRouter>(named(NavLevel.Root)) { get<Cicerone<NavRouter>>(named(NavLevel.Root)).router }
    factory<NavRouter>(named(NavLevel.Bottom)) { get<Cicerone<NavRouter>>(named(NavLevel.Bottom)).router }
    factory<NavRouter>(named(NavLevel.Tab)) { get<Cicerone<NavRouter>>(named(NavLevel.Tab)).router }

    // Resolving this also builds a fresh LinkParser, so the BottomFavoritesQaToggle is read again.
    // The third argument is whatever sharedEventId returns for the SharedEvent class.
    factory<ExternalLinkCoordinator> {
        ExternalLinkCoordinator(
            get<KeyedListener>(),
            get<LinkParser<*>>(),
            SharedEvent::class.sharedEventId(),
        )
    }

    // Bound as a navigation.Navigator under the SelectAccountUi qualifier, separate from the
    // Cicerone Navigator bound further down. It only gets the Root router.
    factory<navigation.Navigator>(named<SelectAccountUi>()) {
        LoginResultHandler(
            rootRouter = get<NavRouter>(named(NavLevel.Root)),
        )
    }

    // The caller must pass the FragmentManager with parametersOf when resolving. It is not in the
    // graph. MineZoActivity looks it up under the NavAction qualifier.
    factory<navigation.Navigator>(named<NavAction>()) { (fragmentManager: FragmentManager) ->
        RootCoordinator(
            rootRouter = get<NavRouter>(named(NavLevel.Root)),
            bottomRouter = get<NavRouter>(named(NavLevel.Bottom)),
            fragmentManager = fragmentManager,
        )
    }

    // It gets its own DeeplinkDeferrer instance because that binding is a factory, while appScope
    // is the process-wide single declared below.
    factory<PromoDeeplinkCoordinator2> {
        PromoDeeplinkCoordinator2(
            rootRouter = get<NavRouter>(named(NavLevel.Root)),
            bottomRouter = get<NavRouter>(named(NavLevel.Bottom)),
            appScope = get<AppScope>(),
            authService = get<AuthService>(),
            deeplinkDeferrer = get<DeeplinkDeferrer>(),
            promoPageRepo = get(),
            analyticsService = get(),
        )
    }

    // This is a single, so each coordinator factory listed here runs once and that instance lives
    // as long as the Koin container. Toggle values read by those factories are fixed at that
    // point. The coordinators are handed to CoordinatorList in exactly this order. Bound under the
    // NavEvent qualifier, where NavigationHost and the features look it up.
    single<SuspendingConsumer>(named<NavEvent>()) {
        // Each get here runs its coordinator's factory, and most of those run the DeeplinkDeferrer
        // factory again. The list therefore holds several separate DeeplinkManager objects, built
        // with the toggles as they stood at first use.
        CoordinatorList(
            get<SupportDeeplinkCoordinator>(),
            get<WebLinkCoordinator>(),
            get<DelayedTabHandler>(),
            get<RootEntityCodeCoordinator>(),
            get<PromoDeeplinkCoordinator2>(),
            get<AuthGatedTabIdHandler>(),
            get<AuthGatedHomeHandler>(),
            get<AuthGatedDeeplinkHandler>(),
            get<DelayedDeeplinkNavigator>(),
            get<ExternalLinkCoordinator>(),
        )
    }

    // The parameters are destructured by position, so the caller must pass parametersOf(activity,
    // fragmentManager, containerId) in exactly that order. Every navigator built here feeds the
    // one CoordinatorList single.
    factory<Navigator> { (fragmentActivity: FragmentActivity, fragmentManager: FragmentManager, rootContainerId: Int) ->
        DialogAwareNavigator(
            activity = fragmentActivity,
            containerId = rootContainerId,
            fragmentManager = fragmentManager,
            coordinator = get<SuspendingConsumer>(named<NavEvent>()),
        )
    }

    // Each resolve builds a new CompositeLinkParser, so the toggle and webBaseUrl are read afresh
    // every time.
    factory<LinkParser<*>> {
        // Only the first BottomFavoritesQaToggle counts. If ItemSource holds none, firstOrNull
        // gives null and the flag falls back to false.
        val fakeFlags = get<ItemSource>()
            .items()
            .filterIsInstance<BottomFavoritesQaToggle>()
            .firstOrNull()
            ?.enabled ?: false

        // The parsers are handed over in this order. Only the DlcListLink, DlcPartLink and
        // ApplyDlcLink parsers take the toggle, and the gift card, announcement and feed parsers
        // take the configured web base URL.
        CompositeLinkParser(
            DlcListLink.Parser(strict = fakeFlags),
            ApplyCodeLink.Parser(),
            DlcPartLink.Parser(strict = fakeFlags),
            LiveLink.LiveParser(),
            LiveHomeLink.LiveHomeParser(),
            ApplyDlcLink.Parser(strict = fakeFlags),
            ApplyCodeDeeplink.ApplyCodeParser(),
            PromoLink.Parser(),
            FavouritesLink.FavouritesParser(),
            PhoneNumber.Parser(),
            PlayStoreLink.PlayStoreParser(),
            LoginUrl.Parser(),
            PaymentUrl.Parser(),
            CashbackLink.CashbackParser(),
            PremiumUrl.Parser(),
            GiftCardLink.GiftCardParser(get<AppConfig>().webBaseUrl),
            AnnouncementLink.AnnouncementParser(get<AppConfig>().webBaseUrl),
            FeedLink.FeedParser(get<AppConfig>().webBaseUrl),
            SupportUrl.Parser(),
            MainSiteUrl.Parser(),
            TicketlandUrl.Parser(),
            PdfUrl.Parser(),
            UrlLink.Parser(),
            SupportChatLink.Parser(),
            BankLink.Parser(),
        )
    }

    // DeeplinkManager is the implementation behind every DeeplinkDeferrer request. Because this is
    // a factory, each requester gets a new one.
    factory<DeeplinkDeferrer> {
        // shortExpiry follows the first SmallDeferredDeeplinkDelayDevToggle in ItemSource, and is
        // false when none is present.
        val isDeferredShortLinkEnabled = get<ItemSource>()
            .items()
            .filterIsInstance<SmallDeferredDeeplinkDelayDevToggle>()
            .firstOrNull()
            ?.enabled ?: false

        // It resolves its own LinkParser, separate from the one inside ExternalLinkCoordinator.
        // The DebugLogger binding is passed under the analyticsService name.
        DeeplinkManager(
            authService = get<AuthService>(),
            prefs = get<SharedPreferences>(),
            shortExpiry = isDeferredShortLinkEnabled,
            linkParser = get<LinkParser<*>>(),
            activityProvider = get<ActivityProvider<Activity>>(named<Activity>()),
            appsFlyerLib = get<AppsFlyerLib>(),
            analyticsService = get<DebugLogger>(),
        )
    }

    // Unlike the parsers, which read webBaseUrl from AppConfig, the two authorities here are fixed
    // literals, so changing them means editing this call.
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

    // It takes both DebugLogger and ProfileReporter, plus LibraryApi as venueRepo and
    // CustomerDataRepository as eventsRepo. Each of these must be bound in the container, or
    // resolving the CoordinatorList fails.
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

    // The app's own coroutine scope, one for the whole process.
    single<AppScope> { AppScope() }
    // The same scope for the bottom bar's promo coordinator, which asks for a plain CoroutineScope.
    single<kotlinx.coroutines.CoroutineScope> { get<AppScope>() }

    // It needs only the Root and Bottom routers, and it sits after the tab-id and home handlers in
    // CoordinatorList.
    factory<AuthGatedDeeplinkHandler> {
        AuthGatedDeeplinkHandler(
            rootRouter = get<NavRouter>(named(NavLevel.Root)),
            bottomRouter = get<NavRouter>(named(NavLevel.Bottom)),
            deeplinkDeferrer = get<DeeplinkDeferrer>(),
            authService = get<AuthService>(),
        )
    }

    // It reads the same BottomFavoritesQaToggle as the link parser factory, so turning that toggle
    // on sets both strict parsing and directRoute. Each takes the value seen when its own factory
    // ran.
    factory<DelayedDeeplinkNavigator> {
        val isFakeEnabled = get<ItemSource>()
            .items()
            .filterIsInstance<BottomFavoritesQaToggle>()
            .firstOrNull()
            ?.enabled ?: false

        DelayedDeeplinkNavigator(
            rootRouter = get<NavRouter>(named(NavLevel.Root)),
            bottomRouter = get<NavRouter>(named(NavLevel.Bottom)),
            tabRouter = get<NavRouter>(named(NavLevel.Tab)),
            deeplinkDeferrer = get<DeeplinkDeferrer>(),
            authService = get<AuthService>(),
            directRoute = isFakeEnabled,
        )
    }

    // It has the same dependencies as AuthGatedDeeplinkHandler, plus the Tab router.
    factory<AuthGatedTabIdHandler> {
        AuthGatedTabIdHandler(
            rootRouter = get<NavRouter>(named(NavLevel.Root)),
            bottomRouter = get<NavRouter>(named(NavLevel.Bottom)),
            tabRouter = get<NavRouter>(named(NavLevel.Tab)),
            deeplinkDeferrer = get<DeeplinkDeferrer>(),
            authService = get<AuthService>(),
        )
    }

    factory<AuthGatedHomeHandler> {
        AuthGatedHomeHandler(
            rootRouter = get<NavRouter>(named(NavLevel.Root)),
            bottomRouter = get<NavRouter>(named(NavLevel.Bottom)),
            deeplinkDeferrer = get<DeeplinkDeferrer>(),
            authService = get<AuthService>(),
        )
    }

    // supportSdkService is resolved from the constructor's parameter type. A matching binding must
    // exist in the container, or Koin fails when building this coordinator.
    factory<SupportDeeplinkCoordinator> {
        SupportDeeplinkCoordinator(
            rootRouter = get<NavRouter>(named(NavLevel.Root)),
            bottomRouter = get<NavRouter>(named(NavLevel.Bottom)),
            tabRouter = get<NavRouter>(named(NavLevel.Tab)),
            deeplinkDeferrer = get<DeeplinkDeferrer>(),
            authService = get<AuthService>(),
            supportSdkService = get(),
        )
    }

    // It needs only the three routers, with no AuthService or DeeplinkDeferrer, so resolving it
    // never runs the deferrer factory.
    factory<DelayedTabHandler> {
        DelayedTabHandler(
            rootRouter = get<NavRouter>(named(NavLevel.Root)),
            bottomRouter = get<NavRouter>(named(NavLevel.Bottom)),
            tabRouter = get<NavRouter>(named(NavLevel.Tab)),
        )
    }
}
