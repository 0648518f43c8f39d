/*
 * Registers the app's data-layer bindings in a Koin module: a few singletons (config, HTTP cache,
 * HTTP client, TNPS service) and factories that build a new platform service on each request. Each
 * dependency is pulled with get() when its definition is first resolved, not when the module
 * loads, so the order of declarations does not matter. Several factories share the
 * ActivityProvider lookup under the Activity qualifier and the DebugLogger, which the
 * ClientIdManager factory itself provides.
 */
package app.di4

import app.platform.ActivityProvider
import analytics.ClientIdManager
import analytics.DebugLogger
import analytics.ProfileReporter
import android.app.Activity
import android.content.SharedPreferences
import android.location.LocationManager
import android.net.ConnectivityManager
import androidx.work.WorkManager
import app.device.DeviceLocationService
import app.device.HtmlFormatter
import app.device.NetworkStatusChecker
import app.device.ShareService
import app.device.UserInfoStorage
import app.platform.LocationTracker
import app.push.PushSessionSync
import app.session.NotificationPermission
import app.session.PermissionChecker
import cache.CacheProvider
import cache.HttpCache
import cache.MaxCacheSize
import config.AppConfigImpl
import config.AppConfigProvider
import okhttp3.OkHttpClient as HttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.telvolin.push.sdk.PushSdk
import ru.dortavo.mtsliveapp.lib.tnps.MtsTnpsService
import platform.AccountApi
import platform.CacheStore
import platform.LocationService
import platform.NetworkMonitor
import platform.NetworkService
import platform.UmsService
import settings.AppConfig
import tnps.TnpsRepository
import theme.DarkModeChecker
import tnps.TnpsService
import util.blocking.ValueSource
import app.core.common.DispatcherType
import app.data.api.ContentRepository
import app.session.AbTestsRepository

val dataModule: Module = module { registerDefinitions() }

/**
 * A single is built once per Koin container on its first get and then reused, while a factory
 * builds a new object on every get, so factory results keep no state between callers.
 */
private fun Module.registerDefinitions() {
    single<AppConfigProvider> { createAppConfig() }
    single<CacheProvider> { createHttpCache() }
    // The app's HTTP client (the sign-in and user-info calls), with the cache above.
    single<HttpClient> { HttpClient.Builder().cache(get<CacheProvider>().cache).build() }
    factory<LocationService> { createLocationProvider() }
    // This definition is also bound to DebugLogger, so every get<DebugLogger>() below builds a new
    // ClientIdManager.
    factory {
        ClientIdManager(
            get<SharedPreferences>(),
            get<ProfileReporter>()
        )
    } bind DebugLogger::class
    factory {
        NetworkStatusChecker(
            get<ConnectivityManager>()
        )
    } bind NetworkService::class
    // Each request gets a new UserInfoStorage, but all of them share the single HttpClient and
    // therefore its cache.
    factory {
        UserInfoStorage(
            get<AppConfig>(),
            get<HttpClient>(),
            get<SharedPreferences>()
        )
    } bind AccountApi::class
    // There is one instance per container, so the TnpsRepository and WorkManager it holds are
    // fixed at first use.
    single {
        MtsTnpsService(
            get<TnpsRepository>(),
            get<WorkManager>()
        )
    } bind TnpsService::class
    factory<UmsService> { createPushRegistrar() }
    factory<NetworkMonitor> { createNetworkMonitor() }
    factory<PermissionChecker> { createPermissionChecker() }
    factory<CacheStore> { createDeviceIdProvider() }
    // The user's A/B tests, read when the session cookies are prepared.
    factory<ContentRepository> { AbTestsRepository(get(), get(), get(named(DispatcherType.IO)), get(), get()) }
}

private fun Scope.createAppConfig(): AppConfigProvider {
    return AppConfigImpl(androidContext())
}

/**
 * The cache files go under the context's cache directory, with 32000000L passed as MaxCacheSize,
 * and the cache also takes the single AppConfigProvider.
 */
private fun Scope.createHttpCache(): CacheProvider {
    return HttpCache(
        androidContext().cacheDir,
        MaxCacheSize(32000000L),
        get<AppConfigProvider>()
    )
}

/**
 * The `as` cast throws if the location system service comes back null or as another type.
 */
private fun Scope.createLocationProvider(): LocationService {
    return DeviceLocationService(
        androidContext().getSystemService("location") as LocationManager,
        get<ActivityProvider>(named<Activity>()),
        LocationTracker(),
        get<DebugLogger>()
    )
}

private fun Scope.createPushRegistrar(): UmsService {
    return PushSessionSync(
        get<ValueSource>(),
        get<PushSdk>(),
        get<DebugLogger>()
    )
}

private fun Scope.createNetworkMonitor(): NetworkMonitor {
    return ShareService(
        get<ActivityProvider>(named<Activity>()),
        get<DebugLogger>()
    )
}

private fun Scope.createPermissionChecker(): PermissionChecker {
    return NotificationPermission(
        get<ActivityProvider>(named<Activity>())
    )
}

/**
 * isDarkMode is read each time this factory runs, so a later theme change shows up in the next
 * CacheStore built.
 */
private fun Scope.createDeviceIdProvider(): CacheStore {
    return HtmlFormatter(DarkModeChecker.isDarkMode(androidContext()))
}
