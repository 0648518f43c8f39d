package app.model3

import android.content.Context
import app.chat.debug.ChatDebugSettings
import app.chat.debug.ChatResourceProvider
import app.identity.Guid
import app.chat.ChatDefaults
import app.chat.IoDispatcher
import app.chat.ProductId
import app.chat.ScopeHolder
import app.chat.SupportChatLogger
import app.chat.SupportConfig
import app.chat.SupportConfigSync
import app.chat.SupportConfigTrigger
import kotlin.reflect.typeOf
import support.AvailabilityListener
import support.EventTracker
import support.IconSet
import support.IdProvider
import support.Logger
import support.PermissionChecker
import support.ProductNameResolver
import support.SourceHolder
import support.UrlRouter
import java.lang.ref.WeakReference
import app.chat.AppealDataSource
import app.chat.AppealDataSourceProvider
import app.chat.AppealMapper
import app.chat.AppealMapper2
import app.chat.AppealRepositoryImpl
import app.chat.AppealsNetworkApi
import app.chat.CallbackInvoker
import app.chat.ChatControllerFactory2
import app.chat.ChatHistoryRepository
import app.chat.ChatViewModelFactory4
import app.chat.HistoryNetworkApi
import app.chat.HistoryPayloadMapper
import app.chat.HistoryRepository
import app.chat.MessageSender
import app.chat.TestAwareFactory
import app.chat.ChatRepositoryFactory7
import app.chat.ChatRepositoryProvider
import app.chat.NetworkErrorMapper
import app.chat.SupportChatViewModelProvider
import app.chat.UnreadCountApi
import app.chat.UnreadCounterRepository
import app.chat.UnreadMessagesCounter
import app.chat.UnreadMessagesCounterAdapter
import app.chat.ChatConnectionConfig
import app.chat.ChatControllerFactory
import app.chat.CreatorFactory
import app.chat.ChatRepository2
import app.chat.ChatRouterFactory
import app.chat.ChatSocketEventMapper
import app.chat.DateTimeHolder
import app.chat.DateTimeHolder2
import app.chat.DefaultStateProvider
import app.chat.EmptyHolder2
import app.chat.EmptyPlaceholder
import app.chat.FileStore
import app.chat.FileReaderFactory
import app.chat.FileTransferClient
import app.chat.IdGeneratorProvider
import app.chat.LazyDependency4Initializer
import app.chat.MainViewModelFactory
import app.chat.MessageEventReceiverRegistrar
import app.chat.ServiceFactory2
import app.chat.ChatPresenterFactory6
import app.chat.ChatScreenProvider
import app.chat.ChatSessionFactory
import app.chat.ChatViewModelFactory11
import app.chat.ChatViewModelFactoryProvider
import app.chat.DataSource
import app.chat.DateFormatter
import app.chat.GetAppealsUseCase
import app.chat.Marker
import app.chat.RepositoryFactory
import app.chat.ServiceFactory3
import app.chat.ChatDatabaseDelegate
import app.chat.ChatEventListener
import app.chat.ChatListener
import app.chat.ChatRemoteDataSource
import app.chat.ChatServerEnvironment
import app.chat.ChatServiceFactory
import app.chat.ConfigProvider2
import app.chat.ContextSupplier
import app.chat.EmptyHolder
import app.chat.FeatureSettingsProvider
import app.chat.FeedHandlerFactory
import app.chat.GsonFactory
import app.chat.HttpClientFactory
import app.chat.IdTokenCache
import app.chat.LazyDependencyFactory
import app.chat.LocalStorageProvider
import app.chat.OperatorNameResolver
import app.chat.SchedulerProvider
import app.chat.ScopeHolder2
import app.chat.ServiceConfigMapper
import app.chat.ServiceConfigMapperFactory
import app.chat.ServiceFactoryProvider
import app.chat.ServiceRepository
import app.chat.ServiceRepositoryFactory
import app.chat.SupportConfigNetworkApi
import app.chat.SupportDatabaseFactory
import app.chat.SupportTopicsSource
import app.chat.UserKeyHolder
import app.chat.UserModelFactory
import app.chat.ValueProvider
import app.chat.ViewModelFactoryProvider
import app.model3.Phone as Separator
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import okhttp3.OkHttpClient
import security.TlsCertificateProvider
import support.MenuItem2
import text.descriptor

/**
 * Process-wide singleton. The scope, instanceId and the shared service locator are common to every
 * builder, so a second build replaces what the first one registered.
 */
object SupportSdk {

    /**
     * Marker of an initialized SDK instance.
     */
    class SupportInstance

    /**
     * SDK lifecycle scope for background work. [shutdown] cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.Default).plus(IoDispatcher.context))

    /**
     * Marker set by [SupportSdkBuilder.build]; reading it before that throws.
     */
    lateinit var instanceId: SupportInstance
        /**
         * Only SupportSdk can assign this. Each build stores a new SupportInstance, so two builds
         * never leave the same marker. shutdown does not reset it, so after shutdown it still
         * holds the marker from the last build.
         */
        private set

    /** This object, under the name the chat host reads it by. */
    val instance: SupportSdk get() = this

    /**
     * Runs [SupportConfigSync] in the SDK [scope].
     */
    private fun refreshSession() {
        // Resolves from the locator that build has just filled. The checked cast throws
        // ClassCastException if the locator returns another type. A null result also fails the
        // cast, because the target type is non-null.
        val supportConfigSync = ChatDefaults.serviceLocator.resolve(typeOf<SupportConfigSync>()) as SupportConfigSync
        // ScopeHolder wraps the same object-level scope whose work shutdown cancels.
        supportConfigSync.handleResult(ScopeHolder(scope))
    }

    /**
     * Runs [SupportConfigTrigger] in the SDK [scope].
     */
    private fun refreshProfile() {
        // Only reached from build when a listener is set. It relies on the SupportConfigTrigger
        // factory registered earlier in build.
        val supportConfigTrigger = ChatDefaults.serviceLocator.resolve(typeOf<SupportConfigTrigger>()) as SupportConfigTrigger
        // The trigger receives the same scope as config sync, wrapped in ScopeHolder2 instead of
        // ScopeHolder.
        supportConfigTrigger.handleResult(ScopeHolder2(scope))
    }

    /**
     * Cancels the work of [scope] and clears the registered service locator providers.
     */
    fun shutdown() {
        // The scope is a val created once with the object. Neither shutdown nor build replaces it,
        // so only its running work is cancelled and a later build starts its own in this same scope.
        scope.coroutineContext.cancelChildren()
        // Afterwards the locator holds no registrations until build runs again.
        ChatDefaults.serviceLocator.providers.clear()
    }

    /**
     * Builder for [SupportSdk] initialization.
     *
     * Collects the configuration, registers the SDK dependencies in the service locator
     * and starts config sync.
     */
    class SupportSdkBuilder(
        private val context: Context,
        private val userId: Guid,
        private val idTokenProvider: () -> Result<String>,
        private val productId: String
    ) {
        /**
         * A null value means the field was never set. It is passed to SupportConfig as null, not
         * replaced with a default.
         */
        var availabilityListener: AvailabilityListener? = null

        var resourceProvider: ChatResourceProvider? = null

        /**
         * Only setTheme fills this field, so it stays null unless setTheme is called.
         */
        internal var supportChatLogger: SupportChatLogger? = null

        var eventTracker: EventTracker? = null

        /**
         * Support phone numbers; one number by default.
         */
        var supportPhoneNumbers: List<Separator> =
            listOf(
                Separator(
                    phone = PhoneNumber.checkNumber("8 800 000-00-00"),
                    text = "Для городских и мобильных других сотовых операторов".descriptor(),
                    colorToken = Separator.Kind.Common,
                    onClick = null
                )
            )

        /**
         * URL of the FAQ page.
         */
        var faqUrl: String = FaqUrl.checkUrl("https://support.example")

        /**
         * These properties have no fluent setters. Callers assign them directly before build.
         * Values assigned after build do not reach the config already created.
         */
        var authToken: String? = null
        var chatDebugSettings: ChatDebugSettings? = null
        var iconSet: IconSet? = null
        var urlRouter: UrlRouter? = null
        var permissionChecker: PermissionChecker? = null
        var sourceHolder: SourceHolder? = null
        var userNameText: String? = null
        var appName: String? = null
        var appVersion: String? = null
        var clientNickname: StringHolder? = null
        var layoutMode: MenuItem2? = null
        var pushConfig: PushConfig? = null
        var productNameResolver: ProductNameResolver? = null
        var appealsStyleConfig: AppealsStyleConfigProvider? = null
        /**
         * Null idProvider still gets a binding registered, because build registers every binding
         * unconditionally.
         */
        var idProvider: IdProvider? = null

        /**
         * A custom trust for the chat's https calls, in place of the platform's. Null keeps the
         * platform's trust.
         */
        var tlsCertificateProvider: TlsCertificateProvider? = null

        /**
         * Sets the support phone numbers.
         *
         * @return This builder.
         */
        fun setSupportPhoneNumbers(value: List<Separator>): SupportSdkBuilder {
            // An empty list is stored as is; nothing here checks it. This setter replaces the
            // default single-number list completely and does not append to it.
            supportPhoneNumbers = value
            return this
        }

        /**
         * Selects [LayoutMode.Compact].
         */
        fun setCompactLayout(): SupportSdkBuilder {
            // This shares one field with setExpandedLayout, so the last call wins. For example,
            // setCompactLayout().setExpandedLayout() leaves Expanded.
            layoutMode = MenuItem2.Chat
            return this
        }

        /**
         * Selects [LayoutMode.Expanded].
         */
        fun setExpandedLayout(): SupportSdkBuilder {
            // This overwrites any earlier setCompactLayout call. With neither setter called,
            // layoutMode stays null.
            layoutMode = MenuItem2.Faq
            return this
        }

        /**
         * Sets the FAQ URL.
         *
         * @return This builder.
         */
        fun setFaqUrl(value: String): SupportSdkBuilder {
            // The stored string replaces the default set at construction.
            faqUrl = value
            return this
        }

        /**
         * Sets the availability listener; when set, [build] also starts [SupportConfigTrigger].
         */
        fun setListener(listener: AvailabilityListener): SupportSdkBuilder {
            // The parameter is non-null, so this setter always enables the trigger step in build.
            // Assigning the property to null directly disables that step.
            availabilityListener = listener
            return this
        }

        /**
         * Sets the resource provider.
         */
        fun setErrorHandler(value: ChatResourceProvider): SupportSdkBuilder {
            // This stores the value in resourceProvider, the same field the direct property
            // assignment uses.
            resourceProvider = value
            return this
        }

        /**
         * Sets the logger, wrapped in a [SupportChatLogger].
         */
        fun setTheme(value: Logger): SupportSdkBuilder {
            // Each call creates a new SupportChatLogger, so only the logger from the last call is
            // kept.
            supportChatLogger = SupportChatLogger(value)
            return this
        }

        /**
         * Sets the event tracker.
         */
        fun setAuthProvider(value: EventTracker): SupportSdkBuilder {
            // This stores the value in eventTracker; the last call wins.
            eventTracker = value
            return this
        }

        /**
         * Sets the URL router.
         */
        fun setHeaderStyle(value: UrlRouter): SupportSdkBuilder {
            // This stores the value in urlRouter; the last call wins.
            urlRouter = value
            return this
        }

        /**
         * Builds the SDK.
         *
         * Build steps:
         * - Clear the service locator and create [SupportConfig].
         * - Register the SDK dependencies in the service locator.
         * - Store a new [SupportInstance] and start config sync.
         * - Start [SupportConfigTrigger] when [availabilityListener] is provided.
         */
        fun build() {
            // Only the application context goes into the config, inside a WeakReference, so an
            // Activity passed as context is not retained by the SDK.
            val applicationContext = context.applicationContext
            val serviceLocator = ChatDefaults.serviceLocator
            // Clearing first makes build start from an empty locator. Registrations from an
            // earlier build, or any added since, are dropped rather than merged.
            serviceLocator.providers.clear()
            // The config captures the builder values at this moment. Later reassignment of builder
            // properties does not change it. productId is wrapped in ProductId here, so the String
            // never reaches the locator unwrapped.
            val config = SupportConfig(
                context = WeakReference(applicationContext),
                userId = userId,
                idTokenProvider = idTokenProvider,
                productId = ProductId(productId),
                chatDebugSettings = chatDebugSettings,
                iconSet = iconSet,
                eventTracker = eventTracker,
                urlRouter = urlRouter,
                permissionChecker = permissionChecker,
                availabilityListener = availabilityListener,
                supportChatLogger = supportChatLogger,
                sourceHolder = sourceHolder,
                userNameText = userNameText,
                resourceProvider = resourceProvider,
                faqUrl = faqUrl,
                appName = appName,
                appVersion = appVersion,
                clientNickname = clientNickname,
                layoutMode = layoutMode,
                pushConfig = pushConfig,
                supportPhoneNumbers = supportPhoneNumbers,
                productNameResolver = productNameResolver,
                appealsStyleConfig = appealsStyleConfig,
                idProvider = idProvider,
                authToken = authToken
            )
            // Values taken from the configuration
            serviceLocator.register(typeOf<Context>(), ContextSupplier(config))
            // Each binding reads from this build's config. Rebuilding with other values therefore
            // replaces every one of these registrations.
            serviceLocator.register(typeOf<Guid>()) { config.userId }
            serviceLocator.register(typeOf<() -> Result<String>>()) { config.idTokenProvider }
            serviceLocator.register(typeOf<ProductId>()) { config.productId }
            serviceLocator.register(typeOf<ChatDebugSettings>()) { config.chatDebugSettings }
            serviceLocator.register(typeOf<IconSet>()) { config.iconSet }
            serviceLocator.register(typeOf<EventTracker>(), ConfigProvider2(config))
            serviceLocator.register(typeOf<UrlRouter>()) { config.urlRouter }
            serviceLocator.register(typeOf<PermissionChecker>()) { config.permissionChecker }
            serviceLocator.register(typeOf<AvailabilityListener>()) { config.availabilityListener }
            serviceLocator.register(typeOf<Logger>()) { config.logger }
            serviceLocator.register(typeOf<SourceHolder>()) { config.sourceHolder }
            serviceLocator.register(typeOf<ChatResourceProvider>()) { config.resourceProvider }
            serviceLocator.register(typeOf<FaqUrl>()) { FaqUrl(config.faqUrl) }
            serviceLocator.register(typeOf<AppVersion>(), OperatorNameResolver(config))
            serviceLocator.register(typeOf<MenuItem2>()) { config.layoutMode }
            serviceLocator.register(typeOf<PushConfig>()) { config.pushConfig }
            // typeOf keeps the type argument, but the key is its class: List.
            serviceLocator.register(typeOf<List<Separator>>()) { config.supportPhoneNumbers }
            serviceLocator.register(typeOf<ProductNameResolver>()) { config.productNameResolver }
            serviceLocator.register(typeOf<AppealsStyleConfigProvider>()) { config.appealsStyleConfig }
            // The key is StringHolder, which is the type of clientNickname.
            serviceLocator.register(typeOf<StringHolder>()) { config.clientNickname }
            serviceLocator.register(typeOf<IdProvider>()) { config.idProvider }
            serviceLocator.register(typeOf<UserKeyHolder>()) { UserKeyHolder(config.userId.guid) }
            val trust = tlsCertificateProvider
            serviceLocator.register(typeOf<TlsCertificateProvider>()) { trust }

            // One instance per build: the database, the HTTP client, the token cache and the
            // stores that hold state.
            serviceLocator.register(typeOf<ChatDatabaseDelegate>(), single(SupportDatabaseFactory))
            serviceLocator.register(typeOf<OkHttpClient>(), single(HttpClientFactory))
            serviceLocator.register(typeOf<IdTokenCache>(), single(LocalStorageProvider))
            // The chat's remote source (the socket, or the fake for the TEST product), its file
            // store and what they need.
            serviceLocator.register(typeOf<ChatRepository2>(), single(ServiceFactory2))
            serviceLocator.register(typeOf<FileStore>(), single(FileReaderFactory))
            serviceLocator.register(typeOf<MessageEventReceiverRegistrar>(), single(LazyDependency4Initializer))
            serviceLocator.register(typeOf<FileTransferClient>(), MainViewModelFactory)
            serviceLocator.register(typeOf<ChatSocketEventMapper>(), ChatControllerFactory)
            serviceLocator.register(typeOf<ChatConnectionConfig>(), CreatorFactory)
            serviceLocator.register(typeOf<DateTimeHolder2>(), ChatRouterFactory)
            serviceLocator.register(typeOf<DateTimeHolder>()) { DateTimeHolder(serviceLocator.resolve(DateFormatter::class)) }
            serviceLocator.register(typeOf<EmptyHolder2>(), DefaultStateProvider)
            serviceLocator.register(typeOf<EmptyPlaceholder>(), IdGeneratorProvider)
            val appeals = single(ChatViewModelFactoryProvider)
            serviceLocator.register(typeOf<AppealRepositoryImpl>(), appeals)
            serviceLocator.register(typeOf<Marker>(), appeals)
            serviceLocator.register(typeOf<AppealsNetworkApi>(), single(ChatViewModelFactory11))
            val configSource = single { FeedHandlerFactory() }
            serviceLocator.register(typeOf<ChatRemoteDataSource>(), configSource)
            serviceLocator.register(typeOf<ChatListener>(), configSource)

            // A new instance on each look-up
            serviceLocator.register(typeOf<ChatEventListener>()) { SchedulerProvider() }
            serviceLocator.register(typeOf<Gson>(), GsonFactory)
            serviceLocator.register(typeOf<ChatServerEnvironment>(), LazyDependencyFactory)
            serviceLocator.register(typeOf<CallbackInvoker>()) {
                CallbackInvoker(serviceLocator.resolveOrNull(EventTracker::class))
            }
            serviceLocator.register(typeOf<SupportConfigNetworkApi>(), ViewModelFactoryProvider)
            serviceLocator.register(typeOf<EmptyHolder>()) { EmptyHolder() }
            serviceLocator.register(typeOf<ValueProvider<*>>(), ChatScreenProvider)
            serviceLocator.register(typeOf<DateFormatter>()) { DateFormatter() }
            // The history: its REST call, the payload mapper, its source (the server's, or the mock
            // for the TEST product) and the repository.
            serviceLocator.register(typeOf<HistoryNetworkApi>(), single(ChatViewModelFactory4))
            serviceLocator.register(typeOf<HistoryPayloadMapper>()) {
                HistoryPayloadMapper(
                    serviceLocator.resolve(DateFormatter::class),
                    serviceLocator.resolve(FileStore::class),
                    config.logger
                )
            }
            serviceLocator.register(typeOf<MessageSender>(), single(TestAwareFactory))
            val history = single { ChatControllerFactory2() }
            serviceLocator.register(typeOf<ChatHistoryRepository>(), history)
            serviceLocator.register(typeOf<HistoryRepository>(), history)
            serviceLocator.register(typeOf<DataSource>(), ChatPresenterFactory6)
            serviceLocator.register(typeOf<SupportTopicsSource>()) { SupportTopicsSource(serviceLocator.resolve(DateFormatter::class)) }
            serviceLocator.register(typeOf<AppealDataSource>(), AppealDataSourceProvider)
            serviceLocator.register(typeOf<AppealMapper2>(), RepositoryFactory)
            serviceLocator.register(typeOf<AppealMapper>(), ServiceFactory3)
            serviceLocator.register(typeOf<GetAppealsUseCase>(), ChatSessionFactory)
            // The unread counter: its REST call, network source, repository and use case.
            serviceLocator.register(typeOf<NetworkErrorMapper>(), ChatRepositoryProvider)
            serviceLocator.register(typeOf<UnreadCountApi>(), SupportChatViewModelProvider)
            serviceLocator.register(typeOf<UnreadMessagesCounter>()) { UnreadMessagesCounter(serviceLocator.resolve(UnreadCountApi::class)) }
            serviceLocator.register(typeOf<UnreadCounterRepository>()) {
                UnreadCounterRepository(serviceLocator.resolve(UnreadMessagesCounter::class), serviceLocator.resolve(ChatEventListener::class))
            }
            serviceLocator.register(typeOf<UnreadMessagesCounterAdapter>(), ChatRepositoryFactory7)
            serviceLocator.register(typeOf<ServiceRepository>(), ServiceRepositoryFactory)
            serviceLocator.register(typeOf<FeatureSettingsProvider>(), UserModelFactory)
            serviceLocator.register(typeOf<ServiceConfigMapper>(), ServiceConfigMapperFactory)
            // This must be registered before refreshProfile runs at the end of build, because that
            // call resolves this type.
            serviceLocator.register(typeOf<SupportConfigTrigger>(), ServiceFactoryProvider)
            // This must be registered before refreshSession runs below, because that call resolves
            // this type.
            serviceLocator.register(typeOf<SupportConfigSync>(), ChatServiceFactory)

            // This is set only after every registration. Anything that treats instanceId as proof
            // of init therefore also sees a filled locator. If build stops earlier, the previous
            // marker stays in place, or none exists on the first run.
            // The support screens' own registrations (router, view model factories).
            app.chat.registerConversation(serviceLocator)
            app.chat.registerSupportScreens(serviceLocator, applicationContext)
            SupportSdk.instanceId = SupportInstance()
            // Config sync starts on every build, whether or not a listener is set.
            SupportSdk.refreshSession()
            // This reads the builder field, which holds the same value passed into config, so the
            // trigger step and the registered listener agree.
            if (availabilityListener != null) {
                SupportSdk.refreshProfile()
            }
        }
    }

    /** A provider that makes its value on the first look-up and returns that one afterwards. */
    private fun <T> single(provider: () -> T): () -> T = lazy(provider)::value
}
