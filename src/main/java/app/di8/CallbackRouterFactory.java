/*
 * Assembles a NotificationRepository from three dependencies through
 * PushModule.createCallbackRepository. On each get() call the providers are read in a fixed order:
 * CallbackApi, then BitmapSource, then OneShotWorker, which matches the module method's parameter
 * order. The static provide does the actual work and turns a null result into a
 * NullPointerException.
 */
package app.di8;

import javax.inject.Provider;
import image.BitmapSource;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

import push.repository.NotificationRepository;

import ru.telvolin.push.data.network.api.CallbackApi;
import ru.telvolin.push.utils.OneShotWorker;

/**
 * @see PushModule#createCallbackRepository(CallbackApi, BitmapSource, OneShotWorker)
 */
@SuppressWarnings("JavadocReference")
public final class CallbackRouterFactory implements ScopedProviderSpi<NotificationRepository> {
    private final PushModule module;

    private final Provider<CallbackApi> callbackApiProvider;
    /**
     * Yields the BitmapSource that createCallbackRepository receives as its second argument.
     */
    private final Provider<BitmapSource> configReaderProvider;
    private final Provider<OneShotWorker> workerProvider;

    public CallbackRouterFactory(PushModule module, Provider<CallbackApi> callbackApiProvider, Provider<BitmapSource> configReaderProvider, Provider<OneShotWorker> workerProvider) {
        this.module = module;
        this.callbackApiProvider = callbackApiProvider;
        this.configReaderProvider = configReaderProvider;
        this.workerProvider = workerProvider;
    }

    public static CallbackRouterFactory create(PushModule module, Provider<CallbackApi> callbackApiProvider, Provider<BitmapSource> configReaderProvider, Provider<OneShotWorker> workerProvider) {
        return new CallbackRouterFactory(module, callbackApiProvider, configReaderProvider, workerProvider);
    }

    /**
     * Can be used without an instance when all three dependencies are already at hand. The
     * arguments reach the module unchanged and in the same order.
     */
    public static NotificationRepository provide(PushModule module, CallbackApi callbackApi, BitmapSource configReader, OneShotWorker worker) {
        return Preconditions.checkNotNull(module.createCallbackRepository(callbackApi, configReader, worker));
    }

    @Override
    public NotificationRepository get() {
        return provide(module, callbackApiProvider.get(), configReaderProvider.get(), workerProvider.get());
    }
}
