package app.di8;

import app.activity.ActivityProvider;
import app.push.sdk.PushSdkClient;
import app.scoping.Preconditions;
import app.scoping.ScopedProviderSpi;

import ru.telvolin.push.unc.UncClient;

/**
 * @see UncModule#provideUncClient(PushSdkClient)
 */
@SuppressWarnings("JavadocReference")
public final class UncClientFactory implements ScopedProviderSpi<UncClient> {
    private final UncModule module;

    private final ActivityProvider<PushSdkClient> logSinkProvider;

    public UncClientFactory(UncModule module, ActivityProvider<PushSdkClient> logSinkProvider) {
        this.module = module;
        this.logSinkProvider = logSinkProvider;
    }

    public static UncClientFactory create(UncModule module, ActivityProvider<PushSdkClient> logSinkProvider) {
        return new UncClientFactory(module, logSinkProvider);
    }

    /**
     * The PushSdkClient, held here as logSink, is the only input to provideUncClient. UncFactory
     * consumes the UncClient type this class yields.
     */
    public static UncClient provide(UncModule module, PushSdkClient logSink) {
        return Preconditions.checkNotNull(module.provideUncClient(logSink));
    }

    @Override
    public UncClient get() {
        return provide(module, logSinkProvider.get());
    }
}
