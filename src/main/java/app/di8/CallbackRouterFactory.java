package app.di8;

import app.activity.ActivityProvider;
import image.BitmapSource;
import app.scoping.Preconditions;
import app.scoping.ScopedProviderSpi;

import push.repository.NotificationRepository;

import ru.telvolin.push.data.network.api.CallbackApi;
import ru.telvolin.push.utils.OneShotWorker;

/**
 * @see PushModule#createCallbackRepository(CallbackApi, BitmapSource, OneShotWorker)
 */
@SuppressWarnings("JavadocReference")
public final class CallbackRouterFactory implements ScopedProviderSpi<NotificationRepository> {
    /**
     * The module and three providers are fixed at construction. This class keeps no built
     * repository, so every get() reads all three providers again.
     */
    private final PushModule module;

    private final ActivityProvider<CallbackApi> callbackApiProvider;
    private final ActivityProvider<BitmapSource> configReaderProvider;
    private final ActivityProvider<OneShotWorker> workerProvider;

    public CallbackRouterFactory(PushModule module, ActivityProvider<CallbackApi> callbackApiProvider, ActivityProvider<BitmapSource> configReaderProvider, ActivityProvider<OneShotWorker> workerProvider) {
        this.module = module;
        this.callbackApiProvider = callbackApiProvider;
        this.configReaderProvider = configReaderProvider;
        this.workerProvider = workerProvider;
    }

    public static CallbackRouterFactory create(PushModule module, ActivityProvider<CallbackApi> callbackApiProvider, ActivityProvider<BitmapSource> configReaderProvider, ActivityProvider<OneShotWorker> workerProvider) {
        return new CallbackRouterFactory(module, callbackApiProvider, configReaderProvider, workerProvider);
    }

    /**
     * The BitmapSource arrives here as configReader and the OneShotWorker as worker, in the order
     * createCallbackRepository takes them.
     */
    public static NotificationRepository provide(PushModule module, CallbackApi callbackApi, BitmapSource configReader, OneShotWorker worker) {
        return Preconditions.checkNotNull(module.createCallbackRepository(callbackApi, configReader, worker));
    }

    @Override
    public NotificationRepository get() {
        // Arguments are evaluated left to right. If a provider throws, the later ones are not
        // asked and the module is not called.
        return provide(module, callbackApiProvider.get(), configReaderProvider.get(), workerProvider.get());
    }
}
