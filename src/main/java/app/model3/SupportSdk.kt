package app.model3

import android.content.Context
import app.chat.debug.ChatDebugSettings
import app.chat.debug.ChatResourceProvider
import app.identity.Guid
import chat.AppLifecycleObserver
import chat.AppLifecycleObserverProvider
import chat.AppNameBinding
import chat.AppVersionBinding
import chat.AppealDao
import chat.AppealDaoFactory
import chat.AppealDetailsViewModelFactory
import chat.AppealDetailsViewModelFactoryProvider
import app.chat.AppealMapper
import chat.AppealMapperProvider
import chat.AppealRepository
import app.chat.AppealRepositoryProvider
import chat.AppealsApi
import chat.AppealsApiFactory
import chat.AppealsStyleConfigBinding
import app.chat.AppealsViewModelFactory
import chat.AppealsViewModelFactoryProvider
import chat.AttachmentApi
import chat.AttachmentApiFactory
import chat.AttachmentMapper
import chat.AttachmentMapperProvider
import chat.AttachmentRepository
import chat.AttachmentRepositoryProvider
import chat.AttachmentViewModelFactory
import chat.AttachmentViewModelFactoryProvider
import chat.AuthTokenBinding
import chat.AvailabilityListenerBinding
import chat.CacheStore
import chat.CacheStoreFactory
import chat.CameraLauncher
import chat.CameraLauncherProvider
import chat.ChatApi
import chat.ChatApiFactory
import chat.ChatDatabase
import chat.ChatDatabaseFactory
import chat.ChatDebugSettingsBinding
import app.chat.ChatDefaults
import chat.ChatModule
import chat.ChatResourceProviderBinding
import chat.ChatTrackerBinding
import app.chat.ChatViewModelFactory
import chat.ChatViewModelFactoryProvider
import chat.CheckAvailabilityUseCase
import chat.CheckAvailabilityUseCaseProvider
import chat.ClearHistoryUseCase
import chat.ClearHistoryUseCaseProvider
import chat.ClipboardWriter
import chat.ClipboardWriterProvider
import chat.CloseAppealUseCase
import chat.CloseAppealUseCaseProvider
import chat.ConfigApi
import chat.ConfigApiFactory
import chat.ConfigMapper
import chat.ConfigMapperProvider
import chat.ConfigRepository
import chat.ConfigRepositoryProvider
import chat.ConnectSocketUseCase
import chat.ConnectSocketUseCaseProvider
import chat.ContextBinding
import chat.CopyMessageUseCase
import chat.CopyMessageUseCaseProvider
import chat.CoroutineDispatchers
import chat.CoroutineDispatchersProvider
import chat.CreateAppealUseCase
import chat.CreateAppealUseCaseProvider
import chat.DateFormatterProvider
import chat.DeleteMessageUseCase
import chat.DeleteMessageUseCaseProvider
import chat.DisconnectSocketUseCase
import chat.DisconnectSocketUseCaseProvider
import chat.DownloadApi
import chat.DownloadApiFactory
import chat.DownloadFileUseCase
import chat.DownloadFileUseCaseProvider
import chat.DownloadRepository
import chat.DownloadRepositoryProvider
import chat.DraftApi
import chat.DraftApiFactory
import chat.DraftDao
import chat.DraftDaoFactory
import chat.DraftRepository
import chat.DraftRepositoryProvider
import chat.ErrorHandler
import chat.ErrorHandlerProvider
import chat.EventTrackerBinding
import chat.FaqApi
import chat.FaqApiFactory
import chat.FaqRepository
import chat.FaqRepositoryProvider
import chat.FaqUrlBinding
import app.chat.FaqViewModelFactory
import chat.FaqViewModelFactoryProvider
import chat.FileApi
import chat.FileApiFactory
import chat.FileCache
import chat.FileCacheProvider
import chat.FileDao
import chat.FileDaoFactory
import chat.FileDownloader
import chat.FileDownloaderProvider
import chat.FileMapper
import chat.FileMapperProvider
import chat.FilePicker
import chat.FilePickerProvider
import chat.FileRepository
import chat.FileRepositoryProvider
import chat.FileSizeFormatter
import chat.FileSizeFormatterProvider
import app.chat.FileTypeResolver
import chat.FileTypeResolverProvider
import app.chat.FileUploader
import chat.FileUploaderProvider
import app.chat.GetAppealsUseCase
import chat.GetAppealsUseCaseProvider
import chat.GetConfigUseCase
import chat.GetConfigUseCaseProvider
import chat.GetDraftUseCase
import chat.GetDraftUseCaseProvider
import chat.GetFaqUseCase
import chat.GetFaqUseCaseProvider
import chat.GetOperatorUseCase
import chat.GetOperatorUseCaseProvider
import chat.GetProfileUseCase
import chat.GetProfileUseCaseProvider
import chat.GetTopicsUseCase
import chat.GetTopicsUseCaseProvider
import chat.GetUnreadCountUseCase
import chat.GetUnreadCountUseCaseProvider
import chat.GsonProvider
import chat.HapticFeedback
import chat.HapticFeedbackProvider
import chat.HistoryApi
import chat.HistoryApiFactory
import chat.HistoryMapper
import chat.HistoryMapperProvider
import chat.HistoryRepository
import chat.HistoryRepositoryProvider
import chat.HttpClient
import app.chat.HttpClientFactory
import chat.HttpEngineProvider
import chat.IconSetBinding
import chat.IdProviderBinding
import chat.IdTokenProviderBinding
import chat.ImageCache
import chat.ImageCacheProvider
import chat.ImageLoader
import chat.ImageLoaderProvider
import chat.ImageViewerViewModelFactory
import chat.ImageViewerViewModelFactoryProvider
import app.chat.IoDispatcher
import chat.LayoutModeBinding
import chat.LinkOpener
import chat.LinkOpenerProvider
import chat.LoadHistoryUseCase
import chat.LoadHistoryUseCaseProvider
import chat.LoggerBinding
import chat.MarkReadUseCase
import chat.MarkReadUseCaseProvider
import chat.MessageApi
import chat.MessageApiFactory
import chat.MessageDao
import chat.MessageDaoFactory
import chat.MessageFormatter
import chat.MessageFormatterProvider
import chat.MessageMapper
import chat.MessageMapperProvider
import chat.MessageRepository
import chat.MessageRepositoryProvider
import chat.MimeTypeResolver
import chat.MimeTypeResolverProvider
import chat.Navigator
import chat.NavigatorProvider
import app.chat.NetworkStateMonitor
import chat.NetworkStateMonitorProvider
import chat.NotificationApi
import chat.NotificationApiFactory
import chat.NotificationMapper
import chat.NotificationMapperProvider
import chat.NotificationPresenter
import chat.NotificationPresenterProvider
import chat.NotificationRepository
import chat.NotificationRepositoryProvider
import chat.ObserveAppealsUseCase
import chat.ObserveAppealsUseCaseProvider
import chat.ObserveConnectionUseCase
import chat.ObserveConnectionUseCaseProvider
import chat.ObserveMessagesUseCase
import chat.ObserveMessagesUseCaseProvider
import chat.OpenAttachmentUseCase
import chat.OpenAttachmentUseCaseProvider
import chat.OperatorApi
import chat.OperatorApiFactory
import chat.OperatorMapper
import chat.OperatorMapperProvider
import chat.OperatorRepository
import chat.OperatorRepositoryProvider
import chat.PermissionCheckerBinding
import chat.PermissionRequester
import chat.PermissionRequesterProvider
import chat.PhoneNumbersViewModelFactory
import chat.PhoneNumbersViewModelFactoryProvider
import chat.PreferencesStore
import chat.PreferencesStoreFactory
import app.chat.ProductId
import chat.ProductIdBinding
import chat.ProductNameResolverBinding
import chat.ProfileApi
import chat.ProfileApiFactory
import chat.ProfileRepository
import chat.ProfileRepositoryProvider
import chat.ProfileViewModelFactory
import chat.ProfileViewModelFactoryProvider
import chat.PushConfigBinding
import chat.RateChatUseCase
import chat.RateChatUseCaseProvider
import chat.RatingApi
import chat.RatingApiFactory
import chat.RatingRepository
import chat.RatingRepositoryProvider
import chat.RatingViewModelFactory
import chat.RatingViewModelFactoryProvider
import chat.RefreshTokenUseCase
import chat.RefreshTokenUseCaseProvider
import chat.ResolveLinkUseCase
import chat.ResolveLinkUseCaseProvider
import chat.ResourceResolver
import chat.ResourceResolverProvider
import chat.RetryMessageUseCase
import chat.RetryMessageUseCaseProvider
import chat.RetryPolicy
import chat.RetryPolicyProvider
import app.chat.SaveDraftUseCase
import chat.SaveDraftUseCaseProvider
import app.chat.ScopeHolder
import chat.SelectTopicUseCase
import chat.SelectTopicUseCaseProvider
import chat.SendMessageUseCase
import chat.SendMessageUseCaseProvider
import chat.SessionApi
import chat.SessionApiFactory
import chat.SessionManager
import chat.SessionManagerProvider
import chat.SessionRepository
import chat.SessionRepositoryProvider
import chat.SessionStore
import chat.SessionStoreFactory
import chat.SettingsRepository
import chat.SettingsRepositoryProvider
import chat.SettingsStore
import chat.SettingsStoreFactory
import chat.ShareAttachmentUseCase
import chat.ShareAttachmentUseCaseProvider
import chat.SocketClient
import chat.SocketClientFactory
import chat.SocketEventMapper
import chat.SocketEventMapperProvider
import chat.SocketRepository
import chat.SocketRepositoryProvider
import chat.SoundPlayer
import chat.SoundPlayerProvider
import chat.SourceHolderBinding
import chat.StringHolderBinding
import chat.StringResolver
import chat.StringResolverProvider
import chat.SubmitSurveyUseCase
import chat.SubmitSurveyUseCaseProvider
import app.chat.SupportChatLogger
import app.chat.SupportConfig
import app.chat.SupportConfigSync
import chat.SupportConfigSyncProvider
import app.chat.SupportConfigTrigger
import chat.SupportConfigTriggerFactory
import chat.SupportPhoneNumbersBinding
import app.chat.SupportViewModelFactory
import chat.SupportViewModelFactoryProvider
import chat.SurveyApi
import chat.SurveyApiFactory
import chat.SurveyMapper
import chat.SurveyMapperProvider
import app.chat.SurveyRepository
import chat.SurveyRepositoryProvider
import chat.SurveyViewModelFactory
import chat.SurveyViewModelFactoryProvider
import chat.SyncScopeHolder
import chat.TimeFormatter
import chat.TimeFormatterProvider
import chat.TokenRepository
import chat.TokenRepositoryProvider
import chat.TokenStore
import chat.TokenStoreFactory
import chat.TopicsApi
import chat.TopicsApiFactory
import chat.TopicsRepository
import chat.TopicsRepositoryProvider
import chat.TopicsViewModelFactory
import chat.TopicsViewModelFactoryProvider
import chat.TrackEventUseCase
import chat.TrackEventUseCaseProvider
import app.chat.UnreadCountApi
import chat.UnreadCountApiFactory
import chat.UnreadCountRepository
import chat.UnreadCountRepositoryProvider
import chat.UpdateProfileUseCase
import chat.UpdateProfileUseCaseProvider
import chat.UploadApi
import chat.UploadApiFactory
import chat.UploadFileUseCase
import chat.UploadFileUseCaseProvider
import chat.UploadRepository
import chat.UploadRepositoryProvider
import chat.UrlRouterBinding
import chat.UserIdBinding
import chat.UserNameBinding
import com.google.gson.Gson
import app.chat.DateFormatter
import kotlin.reflect.typeOf
import network.HttpEngine
import text.stringDescriptor
import support.AvailabilityListener
import support.ChatTracker
import support.EventTracker
import support.IconSet
import support.IdProvider
import support.LayoutMode
import support.Logger
import support.PermissionChecker
import support.ProductNameResolver
import support.SourceHolder
import support.UrlRouter
import support.ValueProvider
import java.lang.ref.WeakReference
import L9.L_2
import L9.V0_2
import L9.b0_2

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
    private val scope = L_2.a(V0_2.b(null, 1, null).plus(b0_2.b()).plus(IoDispatcher.context))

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

    /**
     * Runs [SupportConfigSync] in the SDK [scope].
     */
    private fun refreshSession() {
        // Resolves from the locator that build has just filled. The checked cast throws
        // ClassCastException if the locator returns another type. A null result also fails the
        // cast, because the target type is non-null.
        val supportConfigSync = ChatDefaults.serviceLocator.resolve(typeOf<SupportConfigSync>()) as SupportConfigSync
        // SyncScopeHolder wraps the same object-level scope that shutdown cancels.
        supportConfigSync(SyncScopeHolder(scope))
    }

    /**
     * Runs [SupportConfigTrigger] in the SDK [scope].
     */
    private fun refreshProfile() {
        // Only reached from build when a listener is set. It relies on the SupportConfigTrigger
        // factory registered earlier in build.
        val supportConfigTrigger = ChatDefaults.serviceLocator.resolve(typeOf<SupportConfigTrigger>()) as SupportConfigTrigger
        // The trigger receives the same scope as config sync, wrapped in ScopeHolder instead of
        // SyncScopeHolder.
        supportConfigTrigger(ScopeHolder(scope))
    }

    /**
     * Cancels [scope] and clears the registered service locator providers.
     */
    fun shutdown() {
        // The scope is a val created once with the object. Neither shutdown nor build replaces it,
        // so a later build uses this same scope.
        L_2.d(scope, null, 1, null)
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
        private val idTokenProvider: ValueProvider,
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
        var supportChatLogger: SupportChatLogger? = null

        var eventTracker: EventTracker? = null

        /**
         * Support phone numbers; one number by default.
         */
        var supportPhoneNumbers: List<Separator> =
            listOf(
                Separator(
                    phone = PhoneNumber.checkNumber("8 800 000-00-00"),
                    text = "Для городских и мобильных других сотовых операторов".stringDescriptor(),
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
        var chatTracker: ChatTracker? = null
        var sourceHolder: SourceHolder? = null
        var userNameText: String? = null
        var appName: String? = null
        var appVersion: String? = null
        var clientNickname: StringHolder? = null
        var layoutMode: LayoutMode? = null
        var pushConfig: PushConfig? = null
        var productNameResolver: ProductNameResolver? = null
        var appealsStyleConfig: AppealsStyleConfigProvider? = null
        /**
         * Null idProvider still gets a binding registered, because build registers every binding
         * unconditionally.
         */
        var idProvider: IdProvider? = null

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
            layoutMode = LayoutMode.Compact
            return this
        }

        /**
         * Selects [LayoutMode.Expanded].
         */
        fun setExpandedLayout(): SupportSdkBuilder {
            // This overwrites any earlier setCompactLayout call. With neither setter called,
            // layoutMode stays null.
            layoutMode = LayoutMode.Expanded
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
                chatTracker = chatTracker,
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
            // One module per build. Every factory registered below shares this instance, and a
            // rebuild gives the new factories a new module.
            val module = ChatModule()

            // Values taken from the configuration
            serviceLocator.register(typeOf<Context>(), ContextBinding(config))
            // Each binding reads from this build's config. Rebuilding with other values therefore
            // replaces every one of these registrations.
            serviceLocator.register(typeOf<Guid>(), UserIdBinding(config))
            serviceLocator.register(typeOf<ValueProvider>(), IdTokenProviderBinding(config))
            serviceLocator.register(typeOf<ProductId>(), ProductIdBinding(config))
            serviceLocator.register(typeOf<ChatDebugSettings>(), ChatDebugSettingsBinding(config))
            serviceLocator.register(typeOf<IconSet>(), IconSetBinding(config))
            serviceLocator.register(typeOf<EventTracker>(), EventTrackerBinding(config))
            serviceLocator.register(typeOf<UrlRouter>(), UrlRouterBinding(config))
            serviceLocator.register(typeOf<PermissionChecker>(), PermissionCheckerBinding(config))
            serviceLocator.register(typeOf<ChatTracker>(), ChatTrackerBinding(config))
            serviceLocator.register(typeOf<AvailabilityListener>(), AvailabilityListenerBinding(config))
            serviceLocator.register(typeOf<Logger>(), LoggerBinding(config))
            serviceLocator.register(typeOf<SourceHolder>(), SourceHolderBinding(config))
            // The key is UserName, not String, while the config field is userNameText. A lookup
            // must use this key type to find the binding.
            serviceLocator.register(typeOf<UserName>(), UserNameBinding(config))
            serviceLocator.register(typeOf<ChatResourceProvider>(), ChatResourceProviderBinding(config))
            serviceLocator.register(typeOf<FaqUrl>(), FaqUrlBinding(config))
            serviceLocator.register(typeOf<AppName>(), AppNameBinding(config))
            serviceLocator.register(typeOf<AppVersion>(), AppVersionBinding(config))
            serviceLocator.register(typeOf<LayoutMode>(), LayoutModeBinding(config))
            serviceLocator.register(typeOf<PushConfig>(), PushConfigBinding(config))
            // typeOf keeps the type argument, so this key is List<Separator>, not a bare List.
            serviceLocator.register(typeOf<List<Separator>>(), SupportPhoneNumbersBinding(config))
            serviceLocator.register(typeOf<ProductNameResolver>(), ProductNameResolverBinding(config))
            serviceLocator.register(typeOf<AppealsStyleConfigProvider>(), AppealsStyleConfigBinding(config))
            // The key is StringHolder, which is the type of clientNickname.
            serviceLocator.register(typeOf<StringHolder>(), StringHolderBinding(config))
            serviceLocator.register(typeOf<IdProvider>(), IdProviderBinding(config))
            // The key is AuthToken, while the builder field is a plain String.
            serviceLocator.register(typeOf<AuthToken>(), AuthTokenBinding(config))

            // Dependencies created from the module
            serviceLocator.register(typeOf<ChatApi>(), ChatApiFactory(module))
            // All factories in this group take the same module instance created above.
            serviceLocator.register(typeOf<AppealsApi>(), AppealsApiFactory(module))
            serviceLocator.register(typeOf<FileApi>(), FileApiFactory(module))
            serviceLocator.register(typeOf<HistoryApi>(), HistoryApiFactory(module))
            serviceLocator.register(typeOf<ConfigApi>(), ConfigApiFactory(module))
            serviceLocator.register(typeOf<UnreadCountApi>(), UnreadCountApiFactory(module))
            serviceLocator.register(typeOf<SurveyApi>(), SurveyApiFactory(module))
            serviceLocator.register(typeOf<OperatorApi>(), OperatorApiFactory(module))
            serviceLocator.register(typeOf<UploadApi>(), UploadApiFactory(module))
            serviceLocator.register(typeOf<DownloadApi>(), DownloadApiFactory(module))
            serviceLocator.register(typeOf<MessageApi>(), MessageApiFactory(module))
            serviceLocator.register(typeOf<SessionApi>(), SessionApiFactory(module))
            serviceLocator.register(typeOf<ProfileApi>(), ProfileApiFactory(module))
            serviceLocator.register(typeOf<FaqApi>(), FaqApiFactory(module))
            serviceLocator.register(typeOf<TopicsApi>(), TopicsApiFactory(module))
            serviceLocator.register(typeOf<RatingApi>(), RatingApiFactory(module))
            serviceLocator.register(typeOf<AttachmentApi>(), AttachmentApiFactory(module))
            serviceLocator.register(typeOf<DraftApi>(), DraftApiFactory(module))
            serviceLocator.register(typeOf<NotificationApi>(), NotificationApiFactory(module))
            serviceLocator.register(typeOf<SocketClient>(), SocketClientFactory(module))
            serviceLocator.register(typeOf<HttpClient>(), HttpClientFactory(module))
            serviceLocator.register(typeOf<ChatDatabase>(), ChatDatabaseFactory(module))
            serviceLocator.register(typeOf<MessageDao>(), MessageDaoFactory(module))
            serviceLocator.register(typeOf<AppealDao>(), AppealDaoFactory(module))
            serviceLocator.register(typeOf<FileDao>(), FileDaoFactory(module))
            serviceLocator.register(typeOf<DraftDao>(), DraftDaoFactory(module))
            serviceLocator.register(typeOf<SettingsStore>(), SettingsStoreFactory(module))
            serviceLocator.register(typeOf<TokenStore>(), TokenStoreFactory(module))
            // This must be registered before refreshProfile runs at the end of build, because that
            // call resolves this type.
            serviceLocator.register(typeOf<SupportConfigTrigger>(), SupportConfigTriggerFactory(module))
            serviceLocator.register(typeOf<SessionStore>(), SessionStoreFactory(module))
            serviceLocator.register(typeOf<CacheStore>(), CacheStoreFactory(module))
            serviceLocator.register(typeOf<PreferencesStore>(), PreferencesStoreFactory(module))

            // Stateless providers
            serviceLocator.register(typeOf<MessageRepository>(), MessageRepositoryProvider)
            // These providers are objects that take no config or module. The same provider object
            // is registered again on every build.
            serviceLocator.register(typeOf<AppealRepository>(), AppealRepositoryProvider)
            serviceLocator.register(typeOf<FileRepository>(), FileRepositoryProvider)
            serviceLocator.register(typeOf<HistoryRepository>(), HistoryRepositoryProvider)
            serviceLocator.register(typeOf<ConfigRepository>(), ConfigRepositoryProvider)
            serviceLocator.register(typeOf<UnreadCountRepository>(), UnreadCountRepositoryProvider)
            serviceLocator.register(typeOf<SurveyRepository>(), SurveyRepositoryProvider)
            serviceLocator.register(typeOf<OperatorRepository>(), OperatorRepositoryProvider)
            serviceLocator.register(typeOf<UploadRepository>(), UploadRepositoryProvider)
            serviceLocator.register(typeOf<DownloadRepository>(), DownloadRepositoryProvider)
            serviceLocator.register(typeOf<SessionRepository>(), SessionRepositoryProvider)
            serviceLocator.register(typeOf<ProfileRepository>(), ProfileRepositoryProvider)
            serviceLocator.register(typeOf<FaqRepository>(), FaqRepositoryProvider)
            serviceLocator.register(typeOf<TopicsRepository>(), TopicsRepositoryProvider)
            serviceLocator.register(typeOf<RatingRepository>(), RatingRepositoryProvider)
            serviceLocator.register(typeOf<AttachmentRepository>(), AttachmentRepositoryProvider)
            serviceLocator.register(typeOf<DraftRepository>(), DraftRepositoryProvider)
            serviceLocator.register(typeOf<NotificationRepository>(), NotificationRepositoryProvider)
            serviceLocator.register(typeOf<SocketRepository>(), SocketRepositoryProvider)
            serviceLocator.register(typeOf<TokenRepository>(), TokenRepositoryProvider)
            serviceLocator.register(typeOf<SettingsRepository>(), SettingsRepositoryProvider)
            // The key is the Gson library type, so any lookup of Gson gets this provider.
            serviceLocator.register(typeOf<Gson>(), GsonProvider)
            serviceLocator.register(typeOf<MessageMapper>(), MessageMapperProvider)
            serviceLocator.register(typeOf<AppealMapper>(), AppealMapperProvider)
            serviceLocator.register(typeOf<DateFormatter>(), DateFormatterProvider)
            serviceLocator.register(typeOf<HttpEngine>(), HttpEngineProvider)
            serviceLocator.register(typeOf<FileMapper>(), FileMapperProvider)
            serviceLocator.register(typeOf<HistoryMapper>(), HistoryMapperProvider)
            serviceLocator.register(typeOf<ConfigMapper>(), ConfigMapperProvider)
            serviceLocator.register(typeOf<SurveyMapper>(), SurveyMapperProvider)
            serviceLocator.register(typeOf<OperatorMapper>(), OperatorMapperProvider)
            serviceLocator.register(typeOf<AttachmentMapper>(), AttachmentMapperProvider)
            serviceLocator.register(typeOf<SocketEventMapper>(), SocketEventMapperProvider)
            serviceLocator.register(typeOf<NotificationMapper>(), NotificationMapperProvider)
            serviceLocator.register(typeOf<SendMessageUseCase>(), SendMessageUseCaseProvider)
            serviceLocator.register(typeOf<LoadHistoryUseCase>(), LoadHistoryUseCaseProvider)
            serviceLocator.register(typeOf<GetAppealsUseCase>(), GetAppealsUseCaseProvider)
            serviceLocator.register(typeOf<CreateAppealUseCase>(), CreateAppealUseCaseProvider)
            serviceLocator.register(typeOf<CloseAppealUseCase>(), CloseAppealUseCaseProvider)
            serviceLocator.register(typeOf<UploadFileUseCase>(), UploadFileUseCaseProvider)
            serviceLocator.register(typeOf<DownloadFileUseCase>(), DownloadFileUseCaseProvider)
            serviceLocator.register(typeOf<RateChatUseCase>(), RateChatUseCaseProvider)
            serviceLocator.register(typeOf<SubmitSurveyUseCase>(), SubmitSurveyUseCaseProvider)
            serviceLocator.register(typeOf<GetUnreadCountUseCase>(), GetUnreadCountUseCaseProvider)
            serviceLocator.register(typeOf<MarkReadUseCase>(), MarkReadUseCaseProvider)
            serviceLocator.register(typeOf<SaveDraftUseCase>(), SaveDraftUseCaseProvider)
            serviceLocator.register(typeOf<GetDraftUseCase>(), GetDraftUseCaseProvider)
            serviceLocator.register(typeOf<GetConfigUseCase>(), GetConfigUseCaseProvider)
            serviceLocator.register(typeOf<GetFaqUseCase>(), GetFaqUseCaseProvider)
            serviceLocator.register(typeOf<GetTopicsUseCase>(), GetTopicsUseCaseProvider)
            serviceLocator.register(typeOf<ConnectSocketUseCase>(), ConnectSocketUseCaseProvider)
            serviceLocator.register(typeOf<DisconnectSocketUseCase>(), DisconnectSocketUseCaseProvider)
            serviceLocator.register(typeOf<ObserveMessagesUseCase>(), ObserveMessagesUseCaseProvider)
            serviceLocator.register(typeOf<ObserveAppealsUseCase>(), ObserveAppealsUseCaseProvider)
            serviceLocator.register(typeOf<ObserveConnectionUseCase>(), ObserveConnectionUseCaseProvider)
            serviceLocator.register(typeOf<RetryMessageUseCase>(), RetryMessageUseCaseProvider)
            serviceLocator.register(typeOf<DeleteMessageUseCase>(), DeleteMessageUseCaseProvider)
            serviceLocator.register(typeOf<ClearHistoryUseCase>(), ClearHistoryUseCaseProvider)
            serviceLocator.register(typeOf<GetProfileUseCase>(), GetProfileUseCaseProvider)
            serviceLocator.register(typeOf<UpdateProfileUseCase>(), UpdateProfileUseCaseProvider)
            serviceLocator.register(typeOf<GetOperatorUseCase>(), GetOperatorUseCaseProvider)
            serviceLocator.register(typeOf<SelectTopicUseCase>(), SelectTopicUseCaseProvider)
            serviceLocator.register(typeOf<OpenAttachmentUseCase>(), OpenAttachmentUseCaseProvider)
            serviceLocator.register(typeOf<ShareAttachmentUseCase>(), ShareAttachmentUseCaseProvider)
            serviceLocator.register(typeOf<CopyMessageUseCase>(), CopyMessageUseCaseProvider)
            serviceLocator.register(typeOf<ResolveLinkUseCase>(), ResolveLinkUseCaseProvider)
            serviceLocator.register(typeOf<TrackEventUseCase>(), TrackEventUseCaseProvider)
            serviceLocator.register(typeOf<RefreshTokenUseCase>(), RefreshTokenUseCaseProvider)
            serviceLocator.register(typeOf<CheckAvailabilityUseCase>(), CheckAvailabilityUseCaseProvider)
            serviceLocator.register(typeOf<ChatViewModelFactory>(), ChatViewModelFactoryProvider)
            serviceLocator.register(typeOf<AppealsViewModelFactory>(), AppealsViewModelFactoryProvider)
            serviceLocator.register(typeOf<AppealDetailsViewModelFactory>(), AppealDetailsViewModelFactoryProvider)
            serviceLocator.register(typeOf<FaqViewModelFactory>(), FaqViewModelFactoryProvider)
            serviceLocator.register(typeOf<TopicsViewModelFactory>(), TopicsViewModelFactoryProvider)
            serviceLocator.register(typeOf<SurveyViewModelFactory>(), SurveyViewModelFactoryProvider)
            serviceLocator.register(typeOf<RatingViewModelFactory>(), RatingViewModelFactoryProvider)
            serviceLocator.register(typeOf<AttachmentViewModelFactory>(), AttachmentViewModelFactoryProvider)
            serviceLocator.register(typeOf<ImageViewerViewModelFactory>(), ImageViewerViewModelFactoryProvider)
            serviceLocator.register(typeOf<SupportViewModelFactory>(), SupportViewModelFactoryProvider)
            serviceLocator.register(typeOf<PhoneNumbersViewModelFactory>(), PhoneNumbersViewModelFactoryProvider)
            serviceLocator.register(typeOf<ProfileViewModelFactory>(), ProfileViewModelFactoryProvider)
            serviceLocator.register(typeOf<MessageFormatter>(), MessageFormatterProvider)
            serviceLocator.register(typeOf<TimeFormatter>(), TimeFormatterProvider)
            serviceLocator.register(typeOf<FileSizeFormatter>(), FileSizeFormatterProvider)
            serviceLocator.register(typeOf<FileTypeResolver>(), FileTypeResolverProvider)
            serviceLocator.register(typeOf<MimeTypeResolver>(), MimeTypeResolverProvider)
            serviceLocator.register(typeOf<ImageLoader>(), ImageLoaderProvider)
            serviceLocator.register(typeOf<FileCache>(), FileCacheProvider)
            serviceLocator.register(typeOf<ImageCache>(), ImageCacheProvider)
            serviceLocator.register(typeOf<FileDownloader>(), FileDownloaderProvider)
            serviceLocator.register(typeOf<FileUploader>(), FileUploaderProvider)
            serviceLocator.register(typeOf<ClipboardWriter>(), ClipboardWriterProvider)
            serviceLocator.register(typeOf<LinkOpener>(), LinkOpenerProvider)
            serviceLocator.register(typeOf<NotificationPresenter>(), NotificationPresenterProvider)
            serviceLocator.register(typeOf<SoundPlayer>(), SoundPlayerProvider)
            serviceLocator.register(typeOf<HapticFeedback>(), HapticFeedbackProvider)
            serviceLocator.register(typeOf<NetworkStateMonitor>(), NetworkStateMonitorProvider)
            serviceLocator.register(typeOf<AppLifecycleObserver>(), AppLifecycleObserverProvider)
            serviceLocator.register(typeOf<ResourceResolver>(), ResourceResolverProvider)
            serviceLocator.register(typeOf<StringResolver>(), StringResolverProvider)
            serviceLocator.register(typeOf<PermissionRequester>(), PermissionRequesterProvider)
            serviceLocator.register(typeOf<CameraLauncher>(), CameraLauncherProvider)
            serviceLocator.register(typeOf<FilePicker>(), FilePickerProvider)
            serviceLocator.register(typeOf<Navigator>(), NavigatorProvider)
            // This must be registered before refreshSession runs below, because that call resolves
            // this type.
            serviceLocator.register(typeOf<SupportConfigSync>(), SupportConfigSyncProvider)
            serviceLocator.register(typeOf<ErrorHandler>(), ErrorHandlerProvider)
            serviceLocator.register(typeOf<RetryPolicy>(), RetryPolicyProvider)
            serviceLocator.register(typeOf<CoroutineDispatchers>(), CoroutineDispatchersProvider)
            serviceLocator.register(typeOf<SessionManager>(), SessionManagerProvider)

            // This is set only after every registration. Anything that treats instanceId as proof
            // of init therefore also sees a filled locator. If build stops earlier, the previous
            // marker stays in place, or none exists on the first run.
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
}
