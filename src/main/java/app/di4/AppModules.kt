/*
 * Registers the app's Koin dependency graph. The public appModules value hands its module to
 * defineDependencies, which calls addDefinition once per type with a lambda or a named builder
 * function that pulls each constructor argument from the resolving Scope. Every definition is a
 * factory, so each lookup runs its builder again and returns a new object, and none declares
 * secondary types. Dependencies are looked up with no qualifier and no parameters, except the IO
 * CoroutineDispatcher and the BroadcastEvent EventBus, which are chosen by qualifier.
 */
package app.di4

import org.koin.android.ext.koin.androidContext
import auth.AuthService
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import items.ItemSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.module
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import app.core.common.DispatcherType
import android.content.ClipboardManager
import android.net.Uri
import app.callback.BroadcastEvent
import app.data.api.CacheScheduler
import app.data.api.CustomerDataRepository
import app.data.api.DownloadController
import app.data.api.DownloadDao
import app.data.api.ImageSource
import app.data.api.ItemStore
import app.data.api.LibraryApi
import app.data.api.PlayerController
import app.data.api.RecordDao
import app.data.api.TrackSearch
import app.deeplink.DeeplinkDeferrer
import app.deeplink.LinkParser
import app.dlc.DlcMediaDownloader
import app.dlc.DlcProgressCalculator
import app.dlcs.GetDlcsInteractor
import app.experiments.AlwaysPremiumDevToggle
import app.eventbus.EventBus
import app.feed.AppsFlyerUserIdSync
import app.feed.EventDetailScheduleInteractor
import app.feed.EventFeedBuilder
import app.feed.EventLikeMapper
import app.feed.GalleryPlaybackDetailsMapper
import app.feed.ShareTicketInteractor
import app.feed.ToggleEventLikeInteractor
import app.feed2.AddNearVenueInteractor
import app.feed2.GetNearVenueInteractor
import app.feed2.GetReviewContentInteractor
import app.feed2.NearVenueRefreshChecker
import app.auth2.RefreshJwtInteractor
import app.recommendations.NearVenueRepository
import app.session.LocationTracker
import app.session.StartupRouter
import analytics.DebugLogger
import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties
import contentrating.ContentReviewRepository
import contentrating.ReviewGateway
import contentrating2.ContentRatingRepositoryApi
import contentrating2.MarkDoNotReviewContentInteractor
import contentrating2.SendReviewInteractor
import customerevent.ClipboardHelper
import customerevent.MapLinkBuilder
import deeplink.DeeplinkStarter
import dlc2.DlcInfoProvider
import feedevent.CheckPremiumInteractor
import feedevent.EventDataParser
import filter2.FilterStateBuilder
import filter2.FilterRepository as PropertiesRepository
import app.content.Filter3
import org.koin.core.annotation.KoinInternalApi
import platform.LocationService
import platform.NetworkService
import services.GetEventsVenuesInteractor
import wishlist.GetWishlistEventsInteractor
import kotlin.reflect.KClass

/**
 * The module holds only definitions, not instances, so every type a builder asks the Scope for
 * must be defined in some loaded module by lookup time, or Koin fails that lookup.
 */
val appModules: Module = module {
        // Passing the module under construction as the receiver registers all definitions into
        // this one Module, in the order listed.
        defineDependencies(this)
    }

// Builds a definition under the root scope qualifier and indexes it in the module by its primary type.
@OptIn(KoinInternalApi::class)
private inline fun <reified T : Any> addDefinition(
    module: Module,
    kind: Kind,
    secondaryTypes: List<KClass<*>>,
    noinline definition: (Scope, ParametersHolder) -> T,
) {
    // The first argument names Koin's root scope, so these definitions resolve from the root; the
    // null definition qualifier means each is keyed by T::class alone, so another unqualified
    // definition of the same type would map to the same key.
    val beanDefinition = BeanDefinition(named("_root_"), T::class, null, definition, kind, secondaryTypes)
    // A FactoryInstanceFactory keeps no cached instance and invokes the definition lambda on every
    // resolution.
    val instanceFactory = FactoryInstanceFactory(beanDefinition)
    // Indexing under the primary type is what makes the definition reachable by get; without it
    // the factory would exist but never be found.
    module.indexPrimaryType(instanceFactory)
    Pair(module, instanceFactory)
}

private fun defineDependencies(module: Module) {
    // None of these lambdas reads its ParametersHolder, so parameters supplied at a get call for
    // these types are not passed on to the constructors.
    addDefinition<GetWishlistEventsInteractor>(module, Kind.Factory, emptyList()) { scope, _ ->
        GetWishlistEventsInteractor(repo = scope.get<CustomerDataRepository>(null, null), networkService = scope.get<NetworkService>(null, null), analyticsService = scope.get<DebugLogger>(null, null))
    }
    addDefinition<GetEventsVenuesInteractor>(module, Kind.Factory, emptyList()) { scope, _ ->
        GetEventsVenuesInteractor(sortActual = scope.get<EventFeedBuilder>(null, null), eventsRepo = scope.get<CustomerDataRepository>(null, null), analyticsService = scope.get<DebugLogger>(null, null))
    }
    // A builder function whose signature is (Scope, ParametersHolder) -> T can be passed by
    // reference in place of a lambda.
    addDefinition<CheckPremiumInteractor>(module, Kind.Factory, emptyList(), ::createUpdateState)
    // The scope is unused here because EventFeedBuilder takes no constructor arguments; the same
    // holds for MapLinkBuilder and EventDataParser below.
    addDefinition<EventFeedBuilder>(module, Kind.Factory, emptyList()) { _, _ -> EventFeedBuilder() }
    addDefinition<GetDlcsInteractor>(module, Kind.Factory, emptyList()) { scope, _ ->
        GetDlcsInteractor(authService = scope.get<AuthService>(null, null), repo = scope.get<RecordDao>(null, null), analyticsService = scope.get<DebugLogger>(null, null))
    }
    addDefinition<ReviewGateway>(module, Kind.Factory, emptyList()) { scope, _ ->
        ReviewGateway(reviewRepo = scope.get<ContentReviewRepository>(null, null), debugLogger = scope.get<DebugLogger>(null, null))
    }
    addDefinition<DlcInfoProvider>(module, Kind.Factory, emptyList()) { scope, _ ->
        DlcInfoProvider(dlcStateRepo = scope.get<DownloadDao>(null, null), dlcMediaRepo = scope.get<ItemStore>(null, null))
    }
    addDefinition<DlcProgressCalculator>(module, Kind.Factory, emptyList()) { scope, _ ->
        DlcProgressCalculator(dlcMediaRepo = scope.get<ItemStore>(null, null))
    }
    // The downloader's cache path is computed in createCacheLocation, which needs the Android
    // context from the scope.
    addDefinition<DlcMediaDownloader>(module, Kind.Factory, emptyList(), ::createCacheLocation)
    addDefinition<GalleryPlaybackDetailsMapper>(module, Kind.Factory, emptyList()) { scope, _ ->
        GalleryPlaybackDetailsMapper(recordDao = scope.get<ItemStore>(null, null))
    }
    // PropertiesRepository is an import alias for filter2.FilterRepository. Because generic
    // arguments are erased, the List<Filter3> lookup is keyed by List, so any unqualified List
    // definition would satisfy it.
    addDefinition<FilterStateBuilder>(module, Kind.Factory, emptyList()) { scope, _ ->
        FilterStateBuilder(initialFilters = scope.get<List<Filter3>>(null, null), filtersRepository = scope.get<PropertiesRepository>(null, null), propertiesRepository = scope.get<PlayerController>(null, null))
    }
    addDefinition<NearVenueRefreshChecker>(module, Kind.Factory, emptyList()) { scope, _ ->
        NearVenueRefreshChecker(venueRepo = scope.get<LibraryApi>(null, null))
    }
    addDefinition<GetNearVenueInteractor>(module, Kind.Factory, emptyList()) { scope, _ ->
        GetNearVenueInteractor(locationService = scope.get<LocationService>(null, null), nearVenueRepo = scope.get<NearVenueRepository>(null, null), analyticsService = scope.get<DebugLogger>(null, null))
    }
    addDefinition<AddNearVenueInteractor>(module, Kind.Factory, emptyList()) { scope, _ ->
        AddNearVenueInteractor(venueRepo = scope.get<LibraryApi>(null, null), eventsRepo = scope.get<CustomerDataRepository>(null, null))
    }
    // createSyncManager gives each interactor its own coroutine scope in addition to its
    // dependencies.
    addDefinition<ToggleEventLikeInteractor>(module, Kind.Factory, emptyList(), ::createSyncManager)
    addDefinition<ShareTicketInteractor>(module, Kind.Factory, emptyList()) { scope, _ ->
        ShareTicketInteractor(documentsRepo = scope.get<ImageSource>(null, null))
    }
    // As with List above, LinkParser<*> resolves by the LinkParser class only; the type argument
    // plays no part in the lookup.
    addDefinition<StartupRouter>(module, Kind.Factory, emptyList()) { scope, _ ->
        StartupRouter(linkParser = scope.get<LinkParser<*>>(null, null), deeplinkDeferrer = scope.get<DeeplinkDeferrer>(null, null), authService = scope.get<AuthService>(null, null), propsRepo = scope.get<PlayerController>(null, null), postNotificationService = scope.get<LocationTracker>(null, null), analyticsService = scope.get<DebugLogger>(null, null))
    }
    addDefinition<GetReviewContentInteractor>(module, Kind.Factory, emptyList()) { scope, _ ->
        GetReviewContentInteractor(repo = scope.get<ContentRatingRepositoryApi>(null, null), analyticsService = scope.get<DebugLogger>(null, null))
    }
    addDefinition<MarkDoNotReviewContentInteractor>(module, Kind.Factory, emptyList()) { scope, _ ->
        MarkDoNotReviewContentInteractor(repo = scope.get<ContentRatingRepositoryApi>(null, null), analyticsService = scope.get<DebugLogger>(null, null))
    }
    addDefinition<SendReviewInteractor>(module, Kind.Factory, emptyList()) { scope, _ ->
        SendReviewInteractor(repo = scope.get<ContentRatingRepositoryApi>(null, null), authService = scope.get<AuthService>(null, null), analyticsService = scope.get<DebugLogger>(null, null))
    }
    // ClipboardManager is taken from the graph rather than from a Context, so it must itself be
    // defined for this lookup to succeed.
    addDefinition<ClipboardHelper>(module, Kind.Factory, emptyList()) { scope, _ ->
        ClipboardHelper(clipboardManager = scope.get<ClipboardManager>(null, null))
    }
    addDefinition<MapLinkBuilder>(module, Kind.Factory, emptyList()) { _, _ -> MapLinkBuilder() }
    addDefinition<AppsFlyerUserIdSync>(module, Kind.Factory, emptyList()) { scope, _ ->
        AppsFlyerUserIdSync(appsFlyer = scope.get<AppsFlyerLib>(null, null), appsFlyerProperties = scope.get<AppsFlyerProperties>(null, null), authService = scope.get<AuthService>(null, null))
    }
    addDefinition<EventDataParser>(module, Kind.Factory, emptyList()) { _, _ -> EventDataParser() }
    addDefinition<DeeplinkStarter>(module, Kind.Factory, emptyList()) { scope, _ ->
        DeeplinkStarter(deeplinkDeferrer = scope.get<DeeplinkDeferrer>(null, null))
    }
    addDefinition<EventDetailScheduleInteractor>(module, Kind.Factory, emptyList()) { scope, _ ->
        EventDetailScheduleInteractor(repo = scope.get<TrackSearch>(null, null))
    }
    // Like ToggleEventLikeInteractor, this mapper resolves DownloadController by type. Whether the
    // two receive the same controller depends on how DownloadController is defined.
    addDefinition<EventLikeMapper>(module, Kind.Factory, emptyList()) { scope, _ ->
        EventLikeMapper(dlcDownloadController = scope.get<DownloadController>(null, null))
    }
}

/**
 * Because CheckPremiumInteractor is a factory, the developer toggle is re-read from ItemSource
 * every time an interactor is created, so a toggle changed at runtime affects only instances made
 * afterwards.
 */
private fun createUpdateState(scope: Scope, parameters: ParametersHolder): CheckPremiumInteractor {
    // Only the first AlwaysPremiumDevToggle in the item list counts. Comparing with true turns a
    // missing toggle into false. For example, with no such item, firstOrNull returns null, null ==
    // true is false, and isPremiumOnly is false. A present toggle with enabled false also gives
    // false.
    val premiumKeyEnabled = scope.get<ItemSource>(null, null).items()
        .filterIsInstance<AlwaysPremiumDevToggle>()
        .firstOrNull()?.enabled == true
    // The dispatcher is looked up under the named qualifier for DispatcherType.IO, so an
    // unqualified CoroutineDispatcher definition would not match here.
    return CheckPremiumInteractor(authService = scope.get<AuthService>(null, null), refreshJwt = scope.get<RefreshJwtInteractor>(null, null), ioDispatcher = scope.get<CoroutineDispatcher>(named(DispatcherType.IO), null), isPremiumOnly = premiumKeyEnabled)
}

/**
 * The EventBus is keyed by a TypeQualifier built from BroadcastEvent, which tells it apart from
 * other EventBus definitions with different event types. A new MainScope is created per
 * interactor, so instances never share a coroutine scope.
 */
private fun createSyncManager(scope: Scope, parameters: ParametersHolder): ToggleEventLikeInteractor = ToggleEventLikeInteractor(repo = scope.get<DownloadController>(null, null), broadcastEvent = scope.get<EventBus<BroadcastEvent>>(TypeQualifier(BroadcastEvent::class), null), coroutineScope = MainScope())

/**
 * The cache base is taken from the Android context's external cache directory, or its internal
 * cache directory when external storage is unavailable, each time a
 * downloader is created. It is not captured once when the module is built.
 */
private fun createCacheLocation(scope: Scope, parameters: ParametersHolder): DlcMediaDownloader = DlcMediaDownloader(cacheDir = Uri.fromFile(scope.androidContext().externalCacheDir ?: scope.androidContext().cacheDir), cacheRepository = scope.get<CacheScheduler>(null, null), dlcMediaRepository = scope.get<ItemStore>(null, null), networkService = scope.get<NetworkService>(null, null))
