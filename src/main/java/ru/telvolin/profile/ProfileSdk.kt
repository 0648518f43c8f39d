/*
 * Acts as the SDK's service locator: init() stores the context, token sources, certificates and
 * config, then schedules hourly log uploads. Most services are lazy properties whose factory
 * objects read other ProfileSdk properties, so the object graph is built on first access in
 * dependency order, and each instance is then shared. Factories that need the context throw until
 * init() has run, so init() must come before those properties are touched. The getters at the end
 * return lazies, including private ones, or check required state.
 */
package ru.telvolin.profile

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import ru.telvolin.profile.core.http.AuthorizedHttpClient
import ru.telvolin.profile.core.http.HttpClientImpl
import ru.telvolin.profile.core.logger.LogMessageFactory2
import ru.telvolin.profile.core.logger.data.SqliteEventStore
import ru.telvolin.profile.core.logger.services.LogDispatcher
import ru.telvolin.profile.core.logger.services.LogUploadService
import ru.telvolin.profile.core.logger.worker.UploadLogsWorker
import ru.telvolin.profile.core.logger.writer.LogWriter
import ru.telvolin.profile.core.metrica.MetricaEventDataFiller
import ru.telvolin.profile.core.metrica.MetricaEventSender
import ru.telvolin.profile.core.metrica.MetricaReporter
import ru.telvolin.profile.core.metrica.WidgetUserLoader
import ru.telvolin.profile.core.net.NetworkChecker
import ru.telvolin.profile.data.AccessTokenSource
import ru.telvolin.profile.data.IdTokenProvider
import ru.telvolin.profile.data.api.AccountApiHolder
import ru.telvolin.profile.data.api.ServicesApiHolder
import ru.telvolin.profile.data.api.WidgetApiImpl
import ru.telvolin.profile.data.cache.CacheStorage
import ru.telvolin.profile.data.repository.ApiNetworkRepository
import ru.telvolin.profile.data.repository.CachedProfileRepository
import ru.telvolin.profile.data.repository.PremiumRepositoryImpl
import ru.telvolin.profile.data.repository.SettingsRepository
import ru.telvolin.profile.data.repository.ProfileRepositoryImpl
import ru.telvolin.profile.data.repository.WidgetUserRepositoryImpl
import ru.telvolin.profile.utils.NullableIntValue
import ru.telvolin.profile.utils.ProfileLogger
import sdkapi.SdkSessionApi
import tls.TlsCertificateProvider

internal object ProfileSdk {

    /**
     * This is set by init(). getContext() reads it and throws while it is null.
     */
    var appContext: Context? = null
    @JvmField
    var accessTokenSource: AccessTokenSource? = null
    var idTokenProvider: IdTokenProvider? = null
    var sessionStore: Any? = null

    var updateListener: MtsProfileUpdateListener? = null

    /**
     * init() fills this from the package versionName, or uses 1.0.0 when that is null.
     */
    var appVersion: String? = null
    /**
     * init() copies this from config. LoginApiClientFactory treats null as an empty list.
     */
    var x509Certificates: List<Int>? = null
    var cashbackSdk: SdkSessionApi? = null

    /**
     * Delegates.notNull makes any read before init() throw IllegalStateException.
     */
    var config: MtsProfile.Config by Delegates.notNull()

    /**
     * This is resolved on the first getLoginProvider() call, which HttpClientFactory makes while
     * building httpClient.
     */
    private val certificateProvider: TlsCertificateProvider by lazy(LoginApiClientFactory)

    /**
     * lazy() without a mode is synchronized, so each factory runs once even under concurrent first
     * access. If the factory throws, the next access tries again.
     */
    val httpClient: HttpClientImpl by lazy(HttpClientFactory)
    /**
     * This needs both accessTokenSource and httpClient. profileApi, documentsApi and tokenApi are
     * all built on this client.
     */
    val authHttpClient: AuthorizedHttpClient by lazy(AuthHttpClientFactory)

    /**
     * There is one cached pool. getExecutor() hands it to both the log dispatcher and the event
     * logger.
     */
    private val executorService: ExecutorService by lazy(ExecutorFactory)
    val loggerUtils: Executor by lazy(SingleThreadExecutorProvider)

    val metricaHelper: MetricaEventSender by lazy(MetricaHelperFactory)
    val logWriter: LogMessageFactory2 by lazy(LogWriterFactory)
    /**
     * This is typed as MetricaReporter but built by LogUploaderFactory as an EventLogger. Callers
     * reach it through getMetricaReporter().
     */
    private val reporter: MetricaReporter by lazy(LogUploaderFactory)

    val storage by lazy(HttpProfileApiProvider)
    val profileApi: AccountApiHolder by lazy(ProfileApiFactory)
    val documentsApi: ServicesApiHolder by lazy(DocumentsApiFactory)
    val tokenStore by lazy(ApiServiceProvider)

    val tokenApi: WidgetApiImpl by lazy(TokenApiFactory)
    /**
     * profileRepository and metricaService receive this same instance.
     */
    val profileCache: CacheStorage by lazy(PreferencesCacheProvider)
    val repository: ProfileRepositoryImpl by lazy(SyncRepositoryProvider)
    val profileRepository: WidgetUserRepositoryImpl by lazy(ProfileRepositoryImplFactory)
    val metricaService: WidgetUserLoader by lazy(MetricaServiceFactory)

    val preferences: SharedPreferences by lazy(SharedPrefsProvider)
    val apiCacheRepository: PremiumRepositoryImpl by lazy(ApiCacheRepositoryProvider)
    val sessionManager by lazy(PersistedPrefsProvider)

    val networkMonitor: NetworkChecker by lazy(NetworkMonitorFactory)
    val localRepository: SettingsRepository by lazy(PrefsRepositoryProvider)

    val authRepository: ApiNetworkRepository by lazy(ProfileRepositoryFactory)
    /**
     * This builds on repository, so the first access also resolves SyncRepositoryProvider.
     */
    val cache: CachedProfileRepository by lazy(CacheRepositoryFactory)
    /**
     * This is assigned directly rather than lazily, so it is set as soon as the ProfileSdk object
     * initializes.
     */
    val loggerHolder: SyncStateProvider = SyncStateProvider

    /**
     * One event store is shared by the log dispatcher's DbLogWriter and the log upload service.
     */
    val logBuffer: SqliteEventStore by lazy(LogBufferFactory)
    val ssoCredential: String by lazy(SsoCredentialInitializer)
    val logFileWriter: LogWriter by lazy(SsoLogWriterProvider)
    val logService: LogDispatcher by lazy(LogServiceFactory)
    private val logUploadService: LogUploadService by lazy(LoggerServiceFactory)
    /**
     * Resolving this pulls in metricaService, profileRepository, tokenApi, authHttpClient and
     * httpClient, so it needs an access token source as well as the context.
     */
    val metricaManager: MetricaEventDataFiller by lazy(MetricaManagerFactory)

    val utilsHelper: NullableIntValue by lazy(UtilsFactory)

    /**
     * This must run before any context-dependent property is read. Calling it again overwrites
     * these fields, while the unique work request below keeps the existing schedule.
     */
    fun init(context: Context, config: MtsProfile.Config) {
        this.appContext = context
        this.accessTokenSource = config.accessTokenSource
        this.idTokenProvider = config.idTokenProvider
        this.x509Certificates = config.x509Certificates
        this.config = config

        // ProfileLogger receives the host's logger, and its enabled flag follows config.isDebug.
        ProfileLogger.logger = config.logger
        ProfileLogger.enabled = config.isDebug

        // The getPackageInfo overloads differ by API level. TIRAMISU and later use the
        // PackageInfoFlags form, and older releases use the deprecated int flags.
        this.appVersion = context.packageManager.run {
            val pkgName = context.packageName
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getPackageInfo(pkgName, PackageManager.PackageInfoFlags.of(0)).versionName
            } else {
                @Suppress("DEPRECATION")
                getPackageInfo(pkgName, 0).versionName
            }
        } ?: "1.0.0"

        // Uploads run only while the network is connected and the battery is not low.
        val rawConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()
        val quickConstraints = rawConstraints

        // This sets a one-hour repeat interval. WorkManager may delay a run until the constraints
        // hold.
        val rawWorkRequest =
            PeriodicWorkRequest.Builder(UploadLogsWorker::class.java, 1, TimeUnit.HOURS)
                .setConstraints(quickConstraints)
                .build()
        val quickWorkRequest = rawWorkRequest

        // With a unique name and KEEP, an existing UPLOAD_SSO_LOGS schedule is kept and this
        // request is dropped, so repeated init() calls do not reset the hourly timer.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "UPLOAD_SSO_LOGS",
            ExistingPeriodicWorkPolicy.KEEP,
            quickWorkRequest
        )
    }

    /**
     * This throws IllegalStateException while no source is set. AuthHttpClientFactory calls it, so
     * authHttpClient fails the same way.
     */
    fun getAccessTokenSource(): AccessTokenSource {
        if (this@ProfileSdk.accessTokenSource == null) {
            val string = "You must set access token source before"
            throw IllegalStateException(string)
        } else {
            return this@ProfileSdk.accessTokenSource!!
        }
    }

    /**
     * Returns the shared cached pool, creating it on the first call.
     */
    fun getExecutor(): ExecutorService {
        return this@ProfileSdk.executorService
    }

    /**
     * The first call builds the EventLogger along with its sender, dispatcher and message factory.
     */
    fun getMetricaReporter(): MetricaReporter {
        return this@ProfileSdk.reporter
    }

    fun getNetworkClient(): NetworkChecker {
        return this@ProfileSdk.networkMonitor
    }

    /**
     * The first call builds LoginHostClient, which needs the context.
     */
    fun getLoginProvider(): TlsCertificateProvider {
        return this@ProfileSdk.certificateProvider
    }

    /**
     * The first call builds LogUploadService over logBuffer and logFileWriter.
     */
    fun getLoggerService(): LogUploadService {
        return this@ProfileSdk.logUploadService
    }

    /**
     * This throws IllegalArgumentException, not IllegalStateException, when init() has not set the
     * context. Every factory that reads the context fails through here.
     */
    fun getContext(): Context =
        this@ProfileSdk.appContext
            ?: throw IllegalArgumentException("Required value was null.")
}
