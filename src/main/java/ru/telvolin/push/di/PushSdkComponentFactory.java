/*
 * Builds the push SDK's object graph by hand in the form Dagger generates. SdkComponentBuilder
 * takes a Context, and SdkComponentImpl wires providers for networking, preferences, tokens,
 * notifications, MPS messages and UNC; its inject methods then set those dependencies on services,
 * receivers, workers, activities and the SDK entry object. Providers wrapped in DoubleCheck create
 * their object once per component and reuse it, while the private get and create helpers are not
 * cached and run again on each injection. A UNC subcomponent, built for each ViewModelStoreOwner,
 * reuses the parent's Retrofit, Context, UNC client and lifecycle owner, and adds its own API,
 * repository, preferences and view model.
 */
package ru.telvolin.push.di;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.WorkManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.telvolin.push.NotificationPublishService;
import ru.telvolin.push.NotificationReceiver;
import ru.telvolin.push.data.model.AppInfo;
import ru.telvolin.push.data.network.api.CallbackApi;
import ru.telvolin.push.data.network.api.NotificationSettingsApi;
import ru.telvolin.push.data.network.api.TokensBundleApi;
import ru.telvolin.push.data.network.api.UncApi;
import ru.telvolin.push.mps.data.network.api.MpsApi;
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeAckMessagesWorker;
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeInitializerWorker;
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeLoadMessagesWorker;
import ru.telvolin.push.mps.domain.interactors.workers.PeriodicMpsMessagesWorker;
import ru.telvolin.push.mps.domain.repository.MpsRepository;
import ru.telvolin.push.mps.service.core.MpsCoreService;
import ru.telvolin.push.mps.service.core.MpsMessaging;
import ru.telvolin.push.player.SdkPlayerActivity;
import ru.telvolin.push.presentation.browser.SdkWebActivity;
import ru.telvolin.push.presentation.payment.PaymentActivity;
import ru.telvolin.push.presentation.ui.SdkPresenterImpl;
import ru.telvolin.push.repository.settings.NotificationSettingsRepository;
import ru.telvolin.push.sdk.PushSdkImpl;
import ru.telvolin.push.sdk.PushSdkLogger;
import ru.telvolin.push.unc.Unc;
import ru.telvolin.push.unc.UncClient;
import ru.telvolin.push.unc.di.UncModule;
import ru.telvolin.push.unc.di.UncSubComponent;
import ru.telvolin.push.unc.domain.repository.UncRepository;
import ru.telvolin.push.unc.presentation.UncViewModel;
import ru.telvolin.push.utils.OneShotWorker;
import ru.telvolin.push.utils.PreferencesHelper;

import push.repository.NotificationRepository;
import app.push.intent.PushIntentFactory;
import app.push.events.PushEventDispatcher;
import push.test.OneShotWorkerFactory;
import push.test.PreferencesHelperFactory;
import app.push.presenter.PushActionPresenter;
import app.push.presenter.PushHandler2;
import okhttp3.OkHttpClient;
import image.BitmapSource;
import javax.inject.Provider;
import app.util2.CommandProcessor;
import app.util2.PushGateway;
import app.util2.TokensInteractor;
import app.util2.TokensInteractorImpl;
import app.util2.ModelFactory;
import app.unc.binding.UncViewModelSetters;
import app.di8.AccountManagerFactory;
import app.di8.ApiModule;
import app.di8.AppInfoFactory;
import app.di8.ConfigReaderFactory;
import app.di8.CallbackApiFactory;
import app.di8.ClientIdFactory;
import app.di8.SettingsProviderFactory;
import app.di8.ConfigHolderFactory;
import app.di8.GsonConverterProvider;
import app.di8.HttpClientFactory2;
import app.di8.LifecycleOwnerFactory;
import app.di8.MpsApiFactory;
import app.di8.MpsDataSourceFactory;
import app.di8.MpsModule;
import app.di8.MpsPreferencesFactory;
import app.di8.MpsRepositoryFactory;
import app.di8.NotificationManagerFactory;
import app.di8.NotificationModule;
import app.di8.CallbackRouterFactory;
import app.di8.NotificationSettingsApiFactory;
import app.di8.NotificationSettingsRepositoryFactory;
import app.di8.SdkInstanceProvider;
import app.di8.SettingsRepositoryFactory;
import app.di8.StartupFactory;
import app.di8.PushModule;
import app.di8.SdkLogSinkFactory;
import app.di8.PushSdkClientModule;
import app.di8.PushSdkLoggerFactory;
import app.di8.RetrofitFactory;
import app.di8.RetrofitModule;
import app.di8.SharedPreferencesFactory;
import app.di8.TokensBundleApiFactory;
import app.di8.UncClientFactory;
import app.di8.UncModule2;
import app.di8.UncFactory;
import app.di8.WorkManagerFactory;
import startup.Initializer;
import app.push2.PushSdkClient;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import token.repository.TokensRepository;
import token.repository.TokensRepositoryImpl;
import di.UncApiFactory;
import di.UncRepositoryFactory;
import di.UncViewModelFactory2;
import app.unc.binding.UncPresenter;
import app.webview.UncWebView;
import app.push.work.ChargingReceiver;
import app.push.work.ScreenOnReceiver;
import app.push.work.UnmeteredNetworkReceiver;

/**
 * Dependency graph of the push SDK and of its UNC subcomponent.
 */
public final class PushSdkComponentFactory {

    /**
     * Returns a new {@code SdkComponentBuilder}.
     */
    public static SdkComponent.SdkComponentBuilder builder() {
        // Each call returns a separate builder, and components built from different builders share
        // no cached objects.
        return new SdkComponentBuilder();
    }

    /**
     * Root component; its constructor runs initialize once, and only after that are the provider
     * fields set for the inject methods and the subcomponent builder.
     */
    public static final class SdkComponentImpl implements SdkComponent {

        /**
         * pushModule, mpsModule and context are kept as fields because the uncached helpers below
         * still use them after construction; the other modules are read only inside initialize.
         */
        private final PushModule pushModule;

        private final MpsModule mpsModule;

        private final Context context;

        /**
         * Self reference handed to the UNC subcomponent builder so that the child can read this
         * component's provider fields.
         */
        private final SdkComponentImpl sdkComponentImpl = this;

        private Provider<TokensInteractorImpl> tokensInteractorImplProvider;

        private Provider<TokensInteractor> tokensInteractorProvider;

        private Provider<PushEventDispatcher> pushEventDispatcherProvider;

        /**
         * Holds a PushIntentFactory provider built by ConfigHolderFactory, despite the field's
         * name; it is injected into SdkPlayerActivity and passed into the push handler.
         */
        private Provider<PushIntentFactory> configHolderProvider;

        private Provider<String> clientIdProvider;

        private Provider<SharedPreferences> mpsPreferencesProvider;

        private Provider<MpsApi> mpsApiProvider;

        private Provider<AccountManager> accountManagerProvider;

        private Provider<MpsRepository> mpsRepositoryProvider;

        private Provider<PushSdkLogger> pushSdkLoggerProvider;

        private Provider<LifecycleOwner> processLifecycleOwnerProvider;

        private Provider<Context> contextProvider;

        /**
         * Cached instance built by SdkLogSinkFactory; the UNC client, app info, client id, logger,
         * push handler, command processor and SdkPresenterImpl all draw on it.
         */
        private Provider<PushSdkClient> pushSdkClientProvider;

        private Provider<UncClient> uncClientProvider;

        private Provider<Unc> uncProvider;

        private Provider<NotificationManagerCompat> notificationManagerProvider;

        private Provider<SharedPreferences> sharedPreferencesProvider;

        private Provider<PreferencesHelper> preferencesHelperProvider;

        private Provider<OkHttpClient> httpClientProvider;

        private Provider<GsonConverterFactory> gsonConverterFactoryProvider;

        /**
         * One cached Retrofit per component; the tokens, notification settings, callback and MPS
         * APIs, and the subcomponent's UNC API, are all created from it.
         */
        private Provider<Retrofit> retrofitProvider;

        private Provider<TokensBundleApi> tokensBundleApiProvider;

        private Provider<WorkManager> workManagerProvider;

        private Provider<OneShotWorker> oneShotWorkerProvider;

        private Provider<TokensRepositoryImpl> tokensRepositoryImplProvider;

        /**
         * Cached view of tokensRepositoryImplProvider under the interface type; every consumer
         * goes through this field, so they all share one TokensRepositoryImpl.
         */
        private Provider<TokensRepository> tokensRepositoryProvider;

        private Provider<NotificationSettingsApi> notificationSettingsApiProvider;

        private Provider<AppInfo> appInfoProvider;

        private Provider<NotificationSettingsRepository> notificationSettingsRepositoryProvider;

        private Provider<CallbackApi> callbackApiProvider;

        /**
         * Holds a BitmapSource provider built by ConfigReaderFactory; it is injected into
         * SdkPlayerActivity and feeds the notification repository.
         */
        private Provider<BitmapSource> bitmapSourceProvider;

        /**
         * Built by CallbackRouterFactory from the callback API, bitmap source and one-shot worker
         * providers; the push gateway is built on top of it.
         */
        private Provider<NotificationRepository> notificationRepositoryProvider;

        /**
         * Built by SettingsRepositoryFactory; NotificationReceiver, SdkPresenterImpl and the push
         * action presenter all receive this one cached gateway.
         */
        private Provider<PushGateway> pushGatewayProvider;

        /**
         * Stores the parts still needed after construction, then builds the whole provider graph;
         * it is called only from SdkComponentBuilder.build.
         */
        private SdkComponentImpl(final ApiModule apiModuleParam, final RetrofitModule retrofitModuleParam, final PushModule pushModuleParam, final PushSdkClientModule pushSdkClientModuleParam, final NotificationModule notificationModuleParam, final MpsModule mpsModuleParam, final UncModule2 uncClientModuleParam, final Context contextParam) {
            this.pushModule = pushModuleParam;
            this.mpsModule = mpsModuleParam;
            this.context = contextParam;
            initialize(apiModuleParam, retrofitModuleParam, pushModuleParam, pushSdkClientModuleParam, notificationModuleParam, mpsModuleParam, uncClientModuleParam, contextParam);
        }

        /**
         * Each inject overload forwards to a private method that sets dependencies on the object
         * it is given and returns it; no injected object is created here.
         */
        @Override
        public void inject(final NotificationPublishService notificationPublishService) {
            injectNotificationPublishService(notificationPublishService);
        }

        @Override
        public void inject(final NotificationReceiver notificationReceiver) {
            injectNotificationReceiver(notificationReceiver);
        }

        @Override
        public void inject(final OneTimeAckMessagesWorker oneTimeAckMessagesWorker) {
            injectOneTimeAckMessagesWorker(oneTimeAckMessagesWorker);
        }

        @Override
        public void inject(final OneTimeInitializerWorker oneTimeInitializerWorker) {
            injectOneTimeInitializerWorker(oneTimeInitializerWorker);
        }

        @Override
        public void inject(final OneTimeLoadMessagesWorker oneTimeLoadMessagesWorker) {
            injectOneTimeLoadMessagesWorker(oneTimeLoadMessagesWorker);
        }

        @Override
        public void inject(final PeriodicMpsMessagesWorker periodicMpsMessagesWorker) {
            injectPeriodicMpsMessagesWorker(periodicMpsMessagesWorker);
        }

        @Override
        public void inject(final MpsCoreService mpsCoreService) {
        }

        @Override
        public void inject(final MpsMessaging mpsMessaging) {
            injectMpsMessaging(mpsMessaging);
        }

        @Override
        public void inject(final SdkPlayerActivity sdkPlayerActivity) {
            injectSdkPlayerActivity(sdkPlayerActivity);
        }

        @Override
        public void inject(final SdkWebActivity sdkWebActivity) {
            injectSdkWebActivity(sdkWebActivity);
        }

        @Override
        public void inject(final PaymentActivity paymentActivity) {
            injectPaymentActivity(paymentActivity);
        }

        @Override
        public void inject(final PushSdkImpl pushSdkImpl) {
            injectPushSdkImpl(pushSdkImpl);
        }

        @Override
        public void inject(final ChargingReceiver chargingReceiver) {
            injectChargingReceiver(chargingReceiver);
        }

        @Override
        public void inject(final ScreenOnReceiver screenOnReceiver) {
            injectScreenOnReceiver(screenOnReceiver);
        }

        @Override
        public void inject(final UnmeteredNetworkReceiver unmeteredNetworkReceiver) {
            injectUnmeteredNetworkReceiver(unmeteredNetworkReceiver);
        }

        /**
         * Not cached: each call asks SettingsProviderFactory again, using the cached SDK client,
         * token interactor and settings repository.
         */
        private CommandProcessor getCommandProcessor() {
            return SettingsProviderFactory.provide(pushModule, pushSdkClientProvider.get(), tokensInteractorProvider.get(), notificationSettingsRepositoryProvider.get());
        }

        /**
         * Order matters: each provider is built from fields assigned on earlier lines, so a line
         * moved above one it reads would pass a still-null provider into its factory. For example,
         * retrofitProvider reads httpClientProvider, gsonConverterFactoryProvider and
         * contextProvider, so all three are assigned first.
         */
        private void initialize(final ApiModule apiModuleParam, final RetrofitModule retrofitModuleParam, final PushModule pushModuleParam, final PushSdkClientModule pushSdkClientModuleParam, final NotificationModule notificationModuleParam, final MpsModule mpsModuleParam, final UncModule2 uncClientModuleParam, final Context contextParam) {
            // Wraps the given Context so that factories can depend on it like any other provider;
            // each get returns that same object.
            this.contextProvider = InstanceFactory.create(contextParam);
            // DoubleCheck lets the wrapped factory run at most once per component, and every later
            // get returns that first result; the other DoubleCheck lines work the same way.
            this.pushSdkClientProvider = DoubleCheck.provider(SdkLogSinkFactory.create(pushSdkClientModuleParam, contextProvider));
            this.uncClientProvider = DoubleCheck.provider(UncClientFactory.create(uncClientModuleParam, pushSdkClientProvider));
            this.uncProvider = DoubleCheck.provider(UncFactory.create(uncClientModuleParam, uncClientProvider));
            this.notificationManagerProvider = DoubleCheck.provider(NotificationManagerFactory.create(notificationModuleParam, contextProvider));
            this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(pushModuleParam, contextProvider));
            // Left uncached, so each get goes to PreferencesHelperFactory, which is built over the
            // cached sharedPreferencesProvider.
            this.preferencesHelperProvider = PreferencesHelperFactory.create(sharedPreferencesProvider);
            this.httpClientProvider = DoubleCheck.provider(HttpClientFactory2.create(retrofitModuleParam));
            this.gsonConverterFactoryProvider = DoubleCheck.provider(GsonConverterProvider.create(retrofitModuleParam));
            this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(retrofitModuleParam, httpClientProvider, gsonConverterFactoryProvider, contextProvider));
            this.tokensBundleApiProvider = DoubleCheck.provider(TokensBundleApiFactory.create(apiModuleParam, retrofitProvider));
            this.workManagerProvider = DoubleCheck.provider(WorkManagerFactory.create(pushModuleParam, contextProvider));
            // Kept in a local so that the same uncached factory object is stored in
            // oneShotWorkerProvider and also passed to TokensRepositoryImplFactory.
            OneShotWorkerFactory oneShotWorkerFactory = OneShotWorkerFactory.create(workManagerProvider);
            this.oneShotWorkerProvider = oneShotWorkerFactory;
            this.tokensRepositoryImplProvider = TokensRepositoryImplFactory.create(preferencesHelperProvider, tokensBundleApiProvider, oneShotWorkerFactory);
            // The raw Provider cast lets the cached TokensRepositoryImpl provider stand for
            // Provider<TokensRepository>; generics are erased at runtime, so get returns the same
            // TokensRepositoryImpl object.
            this.tokensRepositoryProvider = (Provider) DoubleCheck.provider(tokensRepositoryImplProvider);
            this.notificationSettingsApiProvider = DoubleCheck.provider(NotificationSettingsApiFactory.create(apiModuleParam, retrofitProvider));
            this.appInfoProvider = DoubleCheck.provider(AppInfoFactory.create(apiModuleParam, contextProvider, pushSdkClientProvider));
            // Reads seven providers assigned above, including tokensRepositoryProvider and
            // appInfoProvider, so it has to stay below all of them.
            this.notificationSettingsRepositoryProvider = DoubleCheck.provider(NotificationSettingsRepositoryFactory.create(notificationModuleParam, notificationManagerProvider, tokensRepositoryProvider, notificationSettingsApiProvider, oneShotWorkerProvider, appInfoProvider, preferencesHelperProvider));
            this.callbackApiProvider = DoubleCheck.provider(CallbackApiFactory.create(apiModuleParam, retrofitProvider));
            this.bitmapSourceProvider = DoubleCheck.provider(ConfigReaderFactory.create(pushModuleParam, contextProvider));
            this.notificationRepositoryProvider = DoubleCheck.provider(CallbackRouterFactory.create(pushModuleParam, callbackApiProvider, bitmapSourceProvider, oneShotWorkerProvider));
            this.pushGatewayProvider = DoubleCheck.provider(SettingsRepositoryFactory.create(pushModuleParam, notificationRepositoryProvider, appInfoProvider));
            // Same pattern as the tokens repository: an uncached provider built by ModelFactory,
            // then a DoubleCheck wrapper cast to the interface type, which is the one the
            // injections use.
            this.tokensInteractorImplProvider = ModelFactory.create(tokensRepositoryProvider);
            this.tokensInteractorProvider = (Provider) DoubleCheck.provider(tokensInteractorImplProvider);
            this.pushEventDispatcherProvider = DoubleCheck.provider(PushEventDispatcherFactory.create());
            this.configHolderProvider = DoubleCheck.provider(ConfigHolderFactory.create(pushModuleParam));
            this.clientIdProvider = DoubleCheck.provider(ClientIdFactory.create(mpsModuleParam, pushSdkClientProvider));
            this.mpsPreferencesProvider = DoubleCheck.provider(MpsPreferencesFactory.create(mpsModuleParam, contextProvider));
            this.mpsApiProvider = DoubleCheck.provider(MpsApiFactory.create(mpsModuleParam, retrofitProvider));
            this.accountManagerProvider = DoubleCheck.provider(AccountManagerFactory.create(mpsModuleParam, contextProvider));
            // Combines the client id, MPS preferences, MPS API, AccountManager and WorkManager;
            // the client id is derived from the SDK client provider.
            this.mpsRepositoryProvider = DoubleCheck.provider(MpsRepositoryFactory.create(mpsModuleParam, clientIdProvider, mpsPreferencesProvider, mpsApiProvider, accountManagerProvider, workManagerProvider));
            this.pushSdkLoggerProvider = DoubleCheck.provider(PushSdkLoggerFactory.create(pushSdkClientModuleParam, pushSdkClientProvider));
            // Read only by the UNC subcomponent when it injects UncPresenter; no method of this
            // class calls get on it.
            this.processLifecycleOwnerProvider = DoubleCheck.provider(LifecycleOwnerFactory.create(uncClientModuleParam));
        }

        /**
         * The initializer comes from the uncached getMpsInitializer, while the repository and
         * WorkManager are the cached ones.
         */
        private MpsMessaging injectMpsMessaging(final MpsMessaging instance) {
            MpsMessagingInjector.injectInitializer(instance, getMpsInitializer());
            MpsMessagingInjector.injectMpsRepository(instance, mpsRepositoryProvider.get());
            MpsMessagingInjector.injectWorkManager(instance, workManagerProvider.get());
            return instance;
        }

        /**
         * Each service injection resolves a push handler again through getPushHandler.
         */
        private NotificationPublishService injectNotificationPublishService(final NotificationPublishService instance) {
            PublishServiceInjector.injectPushHandler(instance, getPushHandler());
            return instance;
        }

        /**
         * Gets the cached dispatcher and gateway, but a OneShotWorker built during this call
         * around the cached WorkManager.
         */
        private NotificationReceiver injectNotificationReceiver(final NotificationReceiver instance) {
            ReceiverInjector.injectEventDispatcher(instance, pushEventDispatcherProvider.get());
            ReceiverInjector.injectPushGateway(instance, pushGatewayProvider.get());
            ReceiverInjector.injectOneShotWorker(instance, createOneShotWorker());
            return instance;
        }

        /**
         * Gets a PreferencesHelper created for this injection over the cached SharedPreferences,
         * not one from preferencesHelperProvider.
         */
        private OneTimeAckMessagesWorker injectOneTimeAckMessagesWorker(final OneTimeAckMessagesWorker instance) {
            AckWorkerInjector.injectPreferencesHelper(instance, createPreferencesHelper());
            AckWorkerInjector.injectTokensInteractor(instance, tokensInteractorProvider.get());
            AckWorkerInjector.injectMpsApi(instance, mpsApiProvider.get());
            return instance;
        }

        private OneTimeInitializerWorker injectOneTimeInitializerWorker(final OneTimeInitializerWorker instance) {
            InitializerWorkerInjector.injectInitializer(instance, getMpsInitializer());
            return instance;
        }

        private OneTimeLoadMessagesWorker injectOneTimeLoadMessagesWorker(final OneTimeLoadMessagesWorker instance) {
            LoadWorkerInjector.injectPreferencesHelper(instance, createPreferencesHelper());
            LoadWorkerInjector.injectTokensInteractor(instance, tokensInteractorProvider.get());
            return instance;
        }

        private PaymentActivity injectPaymentActivity(final PaymentActivity instance) {
            ActivityInjector.injectPresenter(instance, getSdkPresenterImpl());
            return instance;
        }

        /**
         * The periodic worker gets only cached objects: the MPS repository and the SDK logger.
         */
        private PeriodicMpsMessagesWorker injectPeriodicMpsMessagesWorker(final PeriodicMpsMessagesWorker instance) {
            PeriodicWorkerInjector.injectMpsRepository(instance, mpsRepositoryProvider.get());
            PeriodicWorkerInjector.injectPushSdkLogger(instance, pushSdkLoggerProvider.get());
            return instance;
        }

        /**
         * ChargingReceiver, ScreenOnReceiver and UnmeteredNetworkReceiver each receive only the
         * cached WorkManager.
         */
        private ChargingReceiver injectChargingReceiver(final ChargingReceiver instance) {
            WorkManagerInjector.injectWorkManager(instance, workManagerProvider.get());
            return instance;
        }

        /**
         * Gets the cached Unc, dispatcher, settings repository and tokens repository, plus a push
         * handler resolved through the uncached chain behind getPushHandler.
         */
        private PushSdkImpl injectPushSdkImpl(final PushSdkImpl instance) {
            PushSdkImplInjector.injectUnc(instance, uncProvider.get());
            PushSdkImplInjector.injectPushHandler(instance, getPushHandler());
            PushSdkImplInjector.injectEventDispatcher(instance, pushEventDispatcherProvider.get());
            PushSdkImplInjector.injectNotificationSettingsRepository(instance, notificationSettingsRepositoryProvider.get());
            PushSdkImplInjector.injectTokensRepository(instance, tokensRepositoryProvider.get());
            return instance;
        }

        private ScreenOnReceiver injectScreenOnReceiver(final ScreenOnReceiver instance) {
            WorkManagerInjector.injectWorkManager(instance, workManagerProvider.get());
            return instance;
        }

        private SdkPlayerActivity injectSdkPlayerActivity(final SdkPlayerActivity instance) {
            ActivityInjector.injectPresenter(instance, getSdkPresenterImpl());
            ActivityInjector.injectConfigHolder(instance, configHolderProvider.get());
            ActivityInjector.injectBitmapSource(instance, bitmapSourceProvider.get());
            return instance;
        }

        private SdkWebActivity injectSdkWebActivity(final SdkWebActivity instance) {
            ActivityInjector.injectPresenter(instance, getSdkPresenterImpl());
            return instance;
        }

        private UnmeteredNetworkReceiver injectUnmeteredNetworkReceiver(final UnmeteredNetworkReceiver instance) {
            WorkManagerInjector.injectWorkManager(instance, workManagerProvider.get());
            return instance;
        }

        /**
         * Uses the stored mpsModule and the raw context rather than contextProvider; it is not
         * cached, so both MpsMessaging and OneTimeInitializerWorker injections resolve an
         * initializer again.
         */
        private Initializer getMpsInitializer() {
            return MpsDataSourceFactory.provide(mpsModule, context, mpsRepositoryProvider.get());
        }

        /**
         * Not cached; it combines four cached providers with a command processor resolved again by
         * getCommandProcessor.
         */
        private PushActionPresenter<PushHandler2> getPushActionPresenter() {
            return SdkInstanceProvider.provide(pushModule, notificationSettingsRepositoryProvider.get(), pushGatewayProvider.get(), tokensInteractorProvider.get(), pushEventDispatcherProvider.get(), getCommandProcessor());
        }

        /**
         * Builds a new OneShotWorker on each call around the shared WorkManager; only
         * injectNotificationReceiver uses it.
         */
        private OneShotWorker createOneShotWorker() {
            return new OneShotWorker(workManagerProvider.get());
        }

        /**
         * Builds a new PreferencesHelper on each call over the cached SharedPreferences; the ack
         * and load message workers use it.
         */
        private PreferencesHelper createPreferencesHelper() {
            return new PreferencesHelper(sharedPreferencesProvider.get());
        }

        private PushHandler2 getPushHandler() {
            // Each call runs through getPushActionPresenter and getCommandProcessor, so every
            // PushHandler2 request asks that whole chain again.
            return StartupFactory.provide(pushModule, pushSdkClientProvider.get(), getPushActionPresenter(), configHolderProvider.get());
        }

        /**
         * Each activity injection gets its own SdkPresenterImpl, while its gateway, dispatcher and
         * SDK client are the cached ones.
         */
        private SdkPresenterImpl getSdkPresenterImpl() {
            return new SdkPresenterImpl(pushGatewayProvider.get(), pushEventDispatcherProvider.get(), pushSdkClientProvider.get());
        }

        /**
         * Each call returns a new builder tied to this component, and setOwner has to be called on
         * it before build.
         */
        @Override
        public UncSubComponent.Builder uncSubComponentBuilder() {
            return new UncSubComponentBuilder(sdkComponentImpl);
        }
    }

    /**
     * Child graph for UNC screens; its DoubleCheck caches live only as long as this instance, so
     * each build gets its own API, repository, preferences and view model.
     */
    public static final class UncSubComponentImpl implements UncSubComponent {

        /**
         * The parent component, whose private provider fields are read directly; nested classes of
         * one outer class can access each other's private members.
         */
        private final SdkComponentImpl sdkComponentImpl;

        private final UncSubComponentImpl uncSubComponentImpl = this;

        private Provider<UncApi> uncApiProvider;

        private Provider<UncRepository> uncRepositoryProvider;

        private Provider<ViewModelStoreOwner> hostProvider;

        /**
         * Separate from the parent's sharedPreferencesProvider; it is built by
         * di.SharedPreferencesFactory.
         */
        private Provider<SharedPreferences> sharedPreferencesProvider;

        private Provider<PreferencesHelper> preferencesHelperProvider;

        private Provider<UncViewModel> uncViewModelProvider;

        /**
         * Runs only after the parent is fully built, because it is reached only through the
         * parent's uncSubComponentBuilder.
         */
        private UncSubComponentImpl(final SdkComponentImpl sdkComponentImplParam, final UncModule uncModuleParam, final ViewModelStoreOwner hostParam) {
            this.sdkComponentImpl = sdkComponentImplParam;
            initialize(uncModuleParam, hostParam);
        }

        @Override
        public void inject(final UncPresenter uncPresenter) {
            injectUncPresenter(uncPresenter);
        }

        @Override
        public void inject(final UncWebView uncWebView) {
        }

        private void initialize(final UncModule uncModuleParam, final ViewModelStoreOwner hostParam) {
            // Created from the parent's cached Retrofit, so the UNC API shares the parent's HTTP
            // client and converter.
            this.uncApiProvider = DoubleCheck.provider(UncApiFactory.create(uncModuleParam, sdkComponentImpl.retrofitProvider));
            this.uncRepositoryProvider = DoubleCheck.provider(UncRepositoryFactory.create(uncModuleParam, uncApiProvider));
            // The owner given to setOwner; the view model factory receives it through
            // hostProvider.
            this.hostProvider = InstanceFactory.create(hostParam);
            this.sharedPreferencesProvider = DoubleCheck.provider(di.SharedPreferencesFactory.create(uncModuleParam, sdkComponentImpl.contextProvider));
            this.preferencesHelperProvider = DoubleCheck.provider(di.PreferencesHelperFactory.create(uncModuleParam, sharedPreferencesProvider));
            // Cached per subcomponent, so every UncPresenter injected from one subcomponent shares
            // one UncViewModel, while the UNC client is the parent's single instance.
            this.uncViewModelProvider = DoubleCheck.provider(UncViewModelFactory2.create(uncModuleParam, sdkComponentImpl.uncClientProvider, uncRepositoryProvider, hostProvider, preferencesHelperProvider));
        }

        /**
         * The lifecycle owner comes from the parent and is the same across subcomponents; the view
         * model is this subcomponent's cached one.
         */
        private UncPresenter injectUncPresenter(final UncPresenter instance) {
            UncViewModelSetters.setLifecycleOwner(instance, sdkComponentImpl.processLifecycleOwnerProvider.get());
            UncViewModelSetters.setViewModel(instance, uncViewModelProvider.get());
            return instance;
        }
    }

    /**
     * Collects the required ViewModelStoreOwner; it can build several subcomponents, each with a
     * new UncModule.
     */
    public static final class UncSubComponentBuilder implements UncSubComponent.Builder {

        private ViewModelStoreOwner host;

        private final SdkComponentImpl sdkComponentImpl;

        private UncSubComponentBuilder(final SdkComponentImpl sdkComponentImplParam) {
            this.sdkComponentImpl = sdkComponentImplParam;
        }

        @Override
        public UncSubComponentBuilder setOwner(final ViewModelStoreOwner hostParam) {
            // checkNotNull throws NullPointerException for a null owner, so host is either unset
            // or non-null.
            this.host = Preconditions.checkNotNull(hostParam);
            return this;
        }

        @Override
        public UncSubComponent build() {
            // Throws IllegalStateException if setOwner was never called.
            Preconditions.checkBuilderRequirement(host, ViewModelStoreOwner.class);
            return new UncSubComponentImpl(sdkComponentImpl, new UncModule(), host);
        }
    }

    /**
     * Root builder; only the Context comes from outside, and all seven modules are created with
     * their no-argument constructors at build time.
     */
    public static final class SdkComponentBuilder implements SdkComponent.SdkComponentBuilder {

        private Context context;

        private SdkComponentBuilder() {
        }

        @Override
        public SdkComponentBuilder setContext(final Context contextParam) {
            // A null context is rejected at once with NullPointerException.
            this.context = Preconditions.checkNotNull(contextParam);
            return this;
        }

        @Override
        public SdkComponent build() {
            // Throws IllegalStateException when setContext was skipped; each successful build
            // returns a separate component with its own cached objects.
            Preconditions.checkBuilderRequirement(context, Context.class);
            return new SdkComponentImpl(new ApiModule(), new RetrofitModule(), new PushModule(), new PushSdkClientModule(), new NotificationModule(), new MpsModule(), new UncModule2(), context);
        }
    }
}
