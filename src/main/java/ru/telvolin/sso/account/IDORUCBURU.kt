/*
 * Builds and holds the SSO SDK's object graph: callers set the mutable settings first, then read
 * the Lazy properties, whose provider functions read other Lazy properties, so the first `.value`
 * on any of them builds everything it needs. Every Lazy here uses Kotlin's default synchronized
 * mode, so each object is built at most once per process even under concurrent first access.
 * Providers read the settings only at build time, which means `context`, `tlsProvider`,
 * `accountConfig` and `debugMode` must be set before the objects that use them are first touched.
 * Later changes to those settings do not affect objects that were already built.
 */
package ru.telvolin.sso.account

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import android.net.Network
import okhttp3.OkHttpClient
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import ru.telvolin.sso.data.SSOAppsProvider
import ru.telvolin.sso.data.SSOAppsProviderImpl
import ru.telvolin.sso.data.SSOCipher
import ru.telvolin.sso.data.SSOCipherImpl
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.data.Storage
import ru.telvolin.sso.data.StorageImpl
import ru.telvolin.sso.data.local.EventsLocalDataSource
import ru.telvolin.sso.data.local.SSOLocalStore
import ru.telvolin.sso.logger.LogMessageFactory
import ru.telvolin.sso.logger.RemoteLoggerImpl
import ru.telvolin.sso.logger.SSOLogger
import ru.telvolin.sso.logger.UniversalLogger
import ru.telvolin.sso.logger.api.BatchLogSender
import ru.telvolin.sso.logger.collectors.SdkMetadataCollector
import ru.telvolin.sso.logger.collectors.SuspiciousDetector
import ru.telvolin.sso.logger.detectors.AppDetector
import ru.telvolin.sso.logger.detectors.DeviceDetector
import ru.telvolin.sso.logger.services.AsyncLogService
import ru.telvolin.sso.logger.services.UnsentLogSender
import ru.telvolin.sso.logger.writer.DbLogWriter
import ru.telvolin.sso.metrica.EventPublisher
import ru.telvolin.sso.metrica.SDKEventListener
import ru.telvolin.sso.metrica.SSOEventPublisher
import ru.telvolin.sso.network.AuthFormListener
import ru.telvolin.sso.network.WebViewPlugIn
import ru.telvolin.sso.network.AuthRedirectClient
import ru.telvolin.sso.network.NetworkClient
import ru.telvolin.sso.network.RedirectFollower
import ru.telvolin.sso.network.http.HttpExecutor
import ru.telvolin.sso.network.tls.TLSProvider
import ru.telvolin.sso.sms.SmsRetrieverHelper
import ru.telvolin.sso.usecases.HheConfigUseCase
import ru.telvolin.sso.usecases.BitmapCache
import ru.telvolin.sso.usecases.DeviceIdDependencies
import ru.telvolin.sso.usecases.AccountAuthorizer
import ru.telvolin.sso.usecases.GetSsoMasterAppUseCase
import ru.telvolin.sso.usecases.IdTokenUseCase
import ru.telvolin.sso.usecases.IpTomsApiHolder
import ru.telvolin.sso.usecases.StorageLocalAccountSource
import ru.telvolin.sso.usecases.LocalAccountStore
import ru.telvolin.sso.usecases.AccountManagerLocalAccountSource
import ru.telvolin.sso.usecases.AccountMigrator
import ru.telvolin.sso.usecases.MigrationUseCase
import ru.telvolin.sso.usecases.AvatarLoader
import ru.telvolin.sso.usecases.UpdateSignsUseCase
import ru.telvolin.sso.usecases.EventMarker
import ru.telvolin.sso.usecases.stubs.NoOpAvatarCache
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The SSO SDK's service locator: its settings and the lazily built objects of its graph. One
 * object serves every caller.
 */
internal object ServiceLocator {
    /**
     * Read through requireContext by every provider that needs Android services, so it must be
     * assigned before the first access to those Lazy values, or they throw IllegalStateException.
     */
    internal var context: Context? = null

    internal var appKey: String? = null

    /**
     * Internal members get module-mangled JVM names; JvmName gives this getter a stable name for
     * Java callers, as on the other annotated properties below.
     */
    @get:JvmName("getIdentityTokenRepository")
    internal var identityTokenRepository: IdentityTokenRepository? = null

    /**
     * Read by applyTls only when an HTTP client is built, so a provider set after the first client
     * is created has no effect on that client.
     */
    internal var tlsProvider: TLSProvider? = null

    /**
     * Required by provideAccountUseCase; if it is null when addAccountUseCase is first read, that
     * read throws.
     */
    internal var accountConfig: SSOAccountConfig? = null

    internal var sessionTtl: Long? = null

    internal var authFormListener: AuthFormListener? = null

    internal var webViewPlugIn: WebViewPlugIn? = null

    internal var accountTypes: Array<String>? = null

    /**
     * Account takes the name first and the type second.
     */
    internal val defaultAccount: Account = Account("MTC", "ru.telvolin.app")

    internal var ssoSettings: SSOSettings? = null

    @get:JvmName("getLogger")
    internal var logger: SSOLogger? = null

    internal var authHost: String = "login.example"

    /**
     * Shared by authRedirectClient (and through it network) and by the RedirectFollower in
     * idTokenUseCase, so all three use one connection pool and the no-redirect policy.
     */
    internal val seamlessHttpClient: Lazy<OkHttpClient> = lazy { buildPlainHttpClient() }

    internal var trustedHosts: Set<String> = emptySet()

    /**
     * Read once, when localAccountStore is first built, to pick its backend; later changes do not
     * switch an existing store.
     */
    internal var debugMode: Boolean = true

    /**
     * Throws IllegalStateException instead of passing null into Android APIs that need a Context.
     */
    private fun requireContext(): Context = context ?: error("context is not initialized")

    /**
     * The default client with 10-second timeouts; used by api, apiClient, webFromApp and, wrapped
     * in HttpExecutor, by every HttpExecutor user.
     */
    internal val httpClient: Lazy<OkHttpClient> = lazy(::buildBaseHttpClient)

    internal val universalLogger: Lazy<UniversalLogger> = lazy(::provideUniversalLogger)
    @get:JvmName("getAuthRedirectClient")
    internal val authRedirectClient: Lazy<AuthRedirectClient> = lazy(::provideNetworkAuth)
    /**
     * provideSmsListener returns the SmsRetrieverHelper object itself, so the Lazy only delays
     * access to that singleton.
     */
    val smsListener: Lazy<SmsRetrieverHelper> = lazy(::provideSmsListener)
    internal val systemAccountManager: Lazy<AccountManager> = lazy(::provideSystemAccountManager)
    val idTokenUseCase: Lazy<IdTokenUseCase> = lazy(::provideLoginUseCase)
    internal val migrationUseCase: Lazy<AccountMigrator> = lazy(::provideMigrationUseCase)
    val addAccountUseCase: Lazy<ru.telvolin.sso.usecases.AddAccountUseCase> = lazy(::provideAccountUseCase)
    internal val preferences: Lazy<SharedPreferences> = lazy(::provideSharedPreferences)
    internal val accountStorage: Lazy<ru.telvolin.sso.account.storage.AccountStorageSource> = lazy(::provideAccountStorage)
    internal val cipher: Lazy<SSOCipher> = lazy(::provideCipher)
    internal val storage: Lazy<Storage> = lazy(::provideStorage)
    internal val appsProvider: Lazy<SSOAppsProvider> = lazy(::provideAppsProvider)
    internal val signUpdateUseCase: Lazy<UpdateSignsUseCase> = lazy(::provideSyncUseCase)
    /**
     * Resolves to the same instance as authRedirectClient, not a second client.
     */
    internal val network: Lazy<NetworkClient> = lazy(::provideNetworkClient)
    internal val localStorage: Lazy<SSOLocalStore> = lazy(::provideLocalStorage)
    internal val remoteApi: Lazy<ru.telvolin.sso.data.api.SignsRemoteSource> = lazy(::provideRemoteApi)
    /**
     * Built inline over the shared httpExecutor, so it uses the same timeouts and TLS as the other
     * API clients.
     */
    val authApiClient: Lazy<ru.telvolin.sso.network.AuthApiClient> = lazy { ru.telvolin.sso.network.AuthApiClientImpl(httpExecutor.value) }
    internal val webFromApp: Lazy<ru.telvolin.sso.webfromapp.data.WebChallengeApi> = lazy(::provideWebFromApp)
    internal val api: Lazy<ru.telvolin.sso.data.api.SignsApi> = lazy(::provideApi)
    internal val apiClient: Lazy<ru.telvolin.sso.data.api.ApiClient> = lazy(::provideApiClient)
    internal val filters: Lazy<ru.telvolin.sso.data.filters.AppFilter> = lazy(::provideFilters)
    internal val sessionUseCase: Lazy<GetSsoMasterAppUseCase> = lazy(::provideSessionUseCase)
    internal val accountManagerProvider: Lazy<ru.telvolin.sso.account.manager.AccountManagerFactory> =
        lazy(::provideAccountManagerRepo)
    internal val accountManagerStore: Lazy<ru.telvolin.sso.account.manager.AccountDataStore> =
        lazy(::provideAccountManagerStore)
    @get:JvmName("getDeviceIdUseCase")
    internal val deviceIdUseCase: Lazy<ru.telvolin.sso.usecases.DeviceIdUseCase> = lazy(::provideDeviceIdUseCase)
    internal val accountManagerRegistrar: Lazy<ru.telvolin.sso.usecases.AccountManagerRegistrar> =
        lazy(::provideAccountManagerUseCaseRegistrar)
    internal val accountValidator: Lazy<ru.telvolin.sso.usecases.AccountValidator> = lazy(::provideTokenUseCase)
    internal val bitmapCache: Lazy<BitmapCache> = lazy(::provideOptionalBackend)
    @get:JvmName("getLocalAccountStore")
    internal val localAccountStore: Lazy<LocalAccountStore> = lazy(::provideSessionStore)
    /**
     * A single thread, so tasks submitted by UpdateSignsUseCase and MigrationUseCase run one after
     * another in submission order.
     */
    internal val executorService: Lazy<ExecutorService> = lazy(::provideSingleExecutor)
    /**
     * Five threads shared by AsyncLogService, so log writes do not wait behind the single-thread
     * executor above.
     */
    internal val syncExecutorService: Lazy<ExecutorService> = lazy(::provideFixedExecutor)
    internal val httpExecutor: Lazy<HttpExecutor> = lazy(::provideHttpClientWrapper)
    internal val logWriter: Lazy<EventsLocalDataSource> = lazy(::provideLocalStore)
    internal val logApi: Lazy<ru.telvolin.sso.logger.api.LogSender> = lazy(::provideLogApi)
    internal val logService: Lazy<UnsentLogSender> = lazy(::provideLogService)
    @get:JvmName("getSdkEventListener")
    internal val sdkEventListener: Lazy<SSOEventPublisher> = lazy(::provideEventPublisher)
    internal val mainUseCase: Lazy<AccountUseCases> = lazy(::provideMainUseCase)
    internal val logMessageFactory: Lazy<LogMessageFactory> = lazy(::provideLogMessageFactory)
    internal val ioLogService: Lazy<ru.telvolin.sso.logger.services.LogService> = lazy(::provideIoLogService)
    @get:JvmName("getAccountRepository")
    internal val accountRepository: Lazy<ru.telvolin.sso.data.repository.UserRepository> = lazy(::provideAccountRepository)
    internal val repository: Lazy<AvatarLoader> = lazy(::provideSeamlessRepo)
    internal val seamlessUseCase: Lazy<ru.telvolin.sso.usecases.seamless.AccountDisabler> = lazy(::provideSeamlessUseCase)
    internal val seamlessLogin: Lazy<ru.telvolin.sso.usecases.seamless.AccountEnabler> = lazy(::provideSeamlessLogin)
    @get:JvmName("getSeamlessAccountUseCase")
    internal val seamlessAccountUseCase: Lazy<ru.telvolin.sso.usecases.seamless.SeamlessUseCase> =
        lazy(::provideAccountManagerUseCase)
    @get:JvmName("getDeviceIdDependencies")
    internal val deviceIdDependencies: Lazy<DeviceIdDependencies> = lazy(::provideDeviceIdDependencies)

    /**
     * The system AccountManager and the master-app lookup are built here, so the first use of any
     * account-manager store also builds storage, appsProvider and filters.
     */
    private fun provideAccountManagerRepo(): ru.telvolin.sso.account.manager.AccountManagerProvider {
        return ru.telvolin.sso.account.manager.AccountManagerProvider(
            requireContext(),
            systemAccountManager.value,
            sessionUseCase.value,
        )
    }

    private fun provideLocalStore(): EventsLocalDataSource {
        return EventsLocalDataSource(localStorage.value)
    }

    /**
     * Combines the local account store with a listener that turns events into log messages and
     * writes them through the async log service.
     */
    private fun provideEventPublisher(): EventPublisher {
        val localStore = localAccountStore.value
        val listener = SDKEventListener(logMessageFactory.value, ioLogService.value)
        return EventPublisher(localStore, listener)
    }

    /**
     * Builds a new client bound to the given Network's sockets on every call, with nothing cached,
     * so each call makes its own connection pool. Its 2-second timeouts are far shorter than the
     * shared clients' 10 seconds. Only the UUID and IP endpoints use this network-bound client;
     * api.value stays on the shared httpClient and is not bound to the network.
     */
    internal fun createNetworkApi(network: Network): HheConfigUseCase {
        val builder = OkHttpClient.Builder()
            .connectTimeout(2000, TimeUnit.MILLISECONDS)
            .readTimeout(2000, TimeUnit.MILLISECONDS)
            .socketFactory(network.socketFactory)

        // Applied before the interceptor and before build, so this client uses the same custom TLS
        // as the shared clients whenever tlsProvider is set.
        applyTls(builder)

        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }

        builder.addInterceptor(loggingInterceptor)

        val client = builder.build()

        return HheConfigUseCase(
            api.value,
            ru.telvolin.sso.data.api.UuidEndpoint(client),
            IpTomsApiHolder(ru.telvolin.sso.data.api.ClientHolder(client)),
        )
    }

    /**
     * Private mode keeps the file readable only by this app's UID; the same preferences back both
     * storage and ExtraDataCollector.
     */
    private fun provideSharedPreferences(): SharedPreferences =
        requireContext().getSharedPreferences("ru.telvolin.sso", Context.MODE_PRIVATE)

    private fun provideAppsProvider(): SSOAppsProviderImpl {
        return SSOAppsProviderImpl(requireContext())
    }

    private fun provideSmsListener(): SmsRetrieverHelper = SmsRetrieverHelper

    private fun provideApi(): ru.telvolin.sso.data.api.GsonApiClient {
        return ru.telvolin.sso.data.api.GsonApiClient(httpClient.value)
    }

    private fun provideNetworkAuth(): AuthRedirectClient {
        return AuthRedirectClient(seamlessHttpClient.value)
    }

    /**
     * Signs are fetched remotely and stored through a signs view of the shared SSOLocalStore, on
     * the single-thread executor.
     */
    private fun provideSyncUseCase(): UpdateSignsUseCase {
        val signsApi = remoteApi.value
        val eventsDataSource = localStorage.value
        val localDataSource = ru.telvolin.sso.data.local.SignsLocalDataSource(eventsDataSource)
        val executor = executorService.value
        return UpdateSignsUseCase(signsApi, localDataSource, executor)
    }

    // Account-manager-backed store by default, plain storage otherwise
    private fun provideSessionStore(): LocalAccountStore {
        // With the default debugMode of true, accounts go through the account-manager data store
        // and are checked by accountValidator, which also builds addAccountUseCase and so needs
        // accountConfig.
        return if (debugMode) {
            AccountManagerLocalAccountSource(
                accountManagerStore.value,
                requireContext().packageName,
                accountValidator.value,
            )
        } else {
            StorageLocalAccountSource(storage.value)
        }
    }

    private fun provideNetworkClient(): NetworkClient {
        // The Lazy's return type only compiles because AuthRedirectClient is a NetworkClient;
        // sharing it means state in that client is seen through both properties.
        return authRedirectClient.value
    }

    private fun provideHttpClientWrapper(): HttpExecutor {
        return HttpExecutor(httpClient.value)
    }

    /**
     * Redirects follow OkHttp's default behaviour here, unlike buildPlainHttpClient.
     */
    private fun buildBaseHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .readTimeout(10_000, TimeUnit.MILLISECONDS)
            .connectTimeout(10_000, TimeUnit.MILLISECONDS)

        // Level NONE means the interceptor is in the chain but logs nothing.
        builder.addInterceptor(
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE },
        )

        applyTls(builder)

        return builder.build()
    }

    /**
     * Redirects are turned off for both HTTP and HTTPS, so callers get 3xx responses themselves;
     * RedirectFollower and AuthRedirectClient rely on seeing them.
     */
    private fun buildPlainHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .readTimeout(10_000, TimeUnit.MILLISECONDS)
            .connectTimeout(10_000, TimeUnit.MILLISECONDS)
            .followRedirects(false)
            .followSslRedirects(false)

        builder.addInterceptor(
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE },
        )

        applyTls(builder)

        return builder.build()
    }

    /**
     * Both parts come from tlsProvider. If the provider is null, or either part is null, the
     * builder is left alone and OkHttp falls back to the platform default TLS. The builder is
     * changed in place and also returned.
     */
    private fun applyTls(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val tlsProviderInstance = tlsProvider
        val sslSocketFactory = tlsProviderInstance?.getSSLSocketFactory()
        val trustManager = tlsProviderInstance?.trustManager

        if (sslSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager)
        }

        return builder
    }

    private fun provideSingleExecutor(): ExecutorService {
        return Executors.newSingleThreadExecutor()
    }

    private fun provideFixedExecutor(): ExecutorService {
        return Executors.newFixedThreadPool(5)
    }

    private fun provideLogApi(): BatchLogSender {
        return BatchLogSender(httpExecutor.value)
    }

    /**
     * Pairs the local event store with the batch sender, so unsent logs are read from the database
     * and posted through HttpExecutor.
     */
    private fun provideLogService(): UnsentLogSender {
        return UnsentLogSender(
            logWriter.value,
            logApi.value,
        )
    }

    /**
     * Logs are written to the database by DbLogWriter on the five-thread pool, so callers do not
     * block on disk I/O.
     */
    private fun provideIoLogService(): AsyncLogService {
        return AsyncLogService(
            DbLogWriter(logWriter.value),
            syncExecutorService.value,
        )
    }

    private fun provideLogMessageFactory(): LogMessageFactory = createLogMessageFactory()

    /**
     * A separate factory is built on every call; provideLogMessageFactory and
     * provideUniversalLogger each call it, so they end up with distinct instances that have their
     * own collectors.
     */
    private fun createLogMessageFactory(): LogMessageFactory {
        // Collectors are passed in this order, with SDK metadata first, then device info, then
        // preferences-based extra data.
        val collectors = listOf(
            SdkMetadataCollector(
                DeviceDetector(requireContext()),
                AppDetector(requireContext()),
            ),
            ru.telvolin.sso.logger.collectors.DeviceInfoCollector(),
            ru.telvolin.sso.logger.collectors.ExtraDataCollector(
                preferences.value,
            ),
        )

        val suspiciousDetector = SuspiciousDetector(collectors)

        return LogMessageFactory(
            requireContext(),
            storage.value,
            suspiciousDetector,
        )
    }

    private fun provideUniversalLogger(): UniversalLogger {
        // Calls createLogMessageFactory directly rather than reading logMessageFactory, so this
        // logger does not share that cached instance.
        return UniversalLogger(RemoteLoggerImpl(ioLogService.value, createLogMessageFactory()))
    }

    /**
     * The account validator is this existence checker, built over addAccountUseCase, so its first
     * use also requires accountConfig.
     */
    private fun provideTokenUseCase(): ru.telvolin.sso.usecases.AccountExistenceChecker {
        return ru.telvolin.sso.usecases.AccountExistenceChecker(
            addAccountUseCase.value,
        )
    }

    // Falls back to a no-op cache when the real one can't be created
    private fun provideOptionalBackend(): BitmapCache {
        // Only Exception is caught; an Error thrown while building AvatarCache still propagates
        // out of the Lazy.
        return try {
            ru.telvolin.sso.usecases.AvatarCache(requireContext())
        } catch (e: Exception) {
            NoOpAvatarCache
        }
    }

    /**
     * Pulls in most of the graph at once. The logger is passed by its current value, so a logger
     * set after this object is built is not seen, and null is passed when none was set.
     */
    private fun provideMainUseCase(): AccountUseCases {
        return AccountUseCases(
            addAccountUseCase.value,
            deviceIdUseCase.value,
            accountValidator.value,
            migrationUseCase.value,
            localAccountStore.value,
            idTokenUseCase.value,
            sdkEventListener.value,
            logger,
        )
    }

    private fun provideLoginUseCase(): IdTokenUseCase {
        return IdTokenUseCase(
            localAccountStore.value,
            RedirectFollower(seamlessHttpClient.value),
        )
    }

    /**
     * A null accountConfig throws IllegalStateException from inside the Lazy initializer.
     * Synchronized Lazy does not cache the failure, so a later read retries once the config is
     * set.
     */
    private fun provideAccountUseCase(): ru.telvolin.sso.usecases.AddAccountUseCase {
        return ru.telvolin.sso.usecases.AddAccountUseCase(
            accountStorage.value,
            accountConfig ?: error("accountConfig is null"),
            accountRepository.value,
        )
    }

    private fun provideLocalStorage(): SSOLocalStore {
        return SSOLocalStore(requireContext())
    }

    private fun provideRemoteApi(): ru.telvolin.sso.data.api.SignsRemoteSource {
        return ru.telvolin.sso.data.api.SignsRemoteSource(httpExecutor.value)
    }

    /**
     * The static filter is listed before the package-info filter, and CompositeAppFilter receives
     * them in that order.
     */
    private fun provideFilters(): ru.telvolin.sso.data.filters.CompositeAppFilter {
        val check1 = ru.telvolin.sso.data.filters.PackageAppFilter(
            ru.telvolin.sso.data.filters.PackageInfoProvider(requireContext()),
        )
        val check2 = ru.telvolin.sso.data.filters.StaticAppFilter()
        return ru.telvolin.sso.data.filters.CompositeAppFilter(listOf(check2, check1))
    }

    private fun provideMigrationUseCase(): MigrationUseCase {
        return MigrationUseCase(
            httpExecutor.value,
            executorService.value,
        )
    }

    /**
     * Three stores write to one data store under three different keys, so their account lists stay
     * separate even though they share the same AccountManager-backed storage.
     */
    private fun provideAccountStorage(): ru.telvolin.sso.account.storage.CompositeAccountStore {
        val accountDS = accountManagerStore.value
        return ru.telvolin.sso.account.storage.CompositeAccountStore(
            ru.telvolin.sso.account.storage.SingleKeyAccountStore(accountDS, "accounts"),
            ru.telvolin.sso.account.storage.SingleKeyAccountStore(accountDS, "accounts_fixed"),
            ru.telvolin.sso.account.storage.SingleKeyAccountStore(accountDS, "accounts_email"),
        )
    }

    private fun provideAccountManagerUseCaseRegistrar(): ru.telvolin.sso.usecases.AccountManagerRegistrar {
        // Calls AccountManager.get directly rather than reading systemAccountManager.
        return ru.telvolin.sso.usecases.AccountManagerRegistrar(AccountManager.get(requireContext()))
    }

    /**
     * Wraps the factory rather than a built manager, so the account-manager repository is used
     * through this store.
     */
    private fun provideAccountManagerStore(): ru.telvolin.sso.account.manager.LazyAccountDataStore {
        return ru.telvolin.sso.account.manager.LazyAccountDataStore(
            accountManagerProvider.value,
        )
    }

    private fun provideAccountRepository(): ru.telvolin.sso.data.repository.UserRepositoryImpl {
        return ru.telvolin.sso.data.repository.UserRepositoryImpl(
            accountManagerStore.value,
        )
    }

    private fun provideSystemAccountManager(): AccountManager {
        return AccountManager.get(requireContext())
    }

    private fun provideApiClient(): ru.telvolin.sso.data.api.ApiClientImpl {
        return ru.telvolin.sso.data.api.ApiClientImpl(httpClient.value)
    }

    /**
     * Avatars are loaded from account data and the composite account storage into bitmapCache,
     * which may be the no-op cache.
     */
    private fun provideSeamlessRepo(): AvatarLoader {
        return AvatarLoader(
            accountRepository.value,
            accountStorage.value,
            bitmapCache.value,
        )
    }

    /**
     * The device ID is derived with the context and persisted through the account-manager store.
     */
    private fun provideDeviceIdUseCase(): ru.telvolin.sso.usecases.DeviceIdUseCase {
        return ru.telvolin.sso.usecases.DeviceIdUseCase(requireContext(), accountManagerStore.value)
    }

    private fun provideDeviceIdDependencies(): DeviceIdDependencies {
        return DeviceIdDependencies(deviceIdUseCase.value, apiClient.value)
    }

    private fun provideSeamlessUseCase(): ru.telvolin.sso.usecases.seamless.AccountDisabler {
        return ru.telvolin.sso.usecases.seamless.AccountDisabler(
            accountManagerStore.value,
        )
    }

    private fun provideSeamlessLogin(): ru.telvolin.sso.usecases.seamless.AccountEnabler {
        return ru.telvolin.sso.usecases.seamless.AccountEnabler(
            accountManagerStore.value,
        )
    }

    private fun provideAccountManagerUseCase(): ru.telvolin.sso.usecases.seamless.SeamlessUseCase {
        return ru.telvolin.sso.usecases.seamless.SeamlessUseCase(
            accountManagerStore.value,
        )
    }

    /**
     * Values in the private preferences pass through the cipher; storage is shared by the session
     * lookup and the log factory.
     */
    private fun provideStorage(): StorageImpl {
        return StorageImpl(
            preferences.value,
            cipher.value,
        )
    }

    /**
     * Constructed without arguments, so nothing from the settings above reaches it.
     */
    private fun provideCipher(): SSOCipherImpl {
        return SSOCipherImpl()
    }

    /**
     * The master app is chosen from storage, the installed-apps provider and the composite filter.
     */
    private fun provideSessionUseCase(): GetSsoMasterAppUseCase {
        return GetSsoMasterAppUseCase(
            storage.value,
            appsProvider.value,
            filters.value,
        )
    }

    /**
     * Uses the shared httpClient, so redirects follow OkHttp defaults, unlike the seamless client.
     */
    private fun provideWebFromApp(): ru.telvolin.sso.webfromapp.data.WebChallengeApi {
        return ru.telvolin.sso.webfromapp.data.WebChallengeApi(httpClient.value)
    }
}
