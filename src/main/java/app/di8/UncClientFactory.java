/*
 * Supplies the UncClient by passing a PushSdkClient to UncModule2.provideUncClient. get() takes
 * the client from its provider on each call and defers to the static provide, which throws
 * NullPointerException if the module returns null. UncFactory takes this UncClient type to build
 * the Unc.
 */
package app.di8;

import javax.inject.Provider;
import app.push2.PushSdkClient;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

import ru.telvolin.push.unc.UncClient;

/**
 * @see UncModule#provideUncClient(PushSdkClient)
 */
@SuppressWarnings("JavadocReference")
public final class UncClientFactory implements ScopedProviderSpi<UncClient> {
    private final UncModule2 module;

    /**
     * Yields the PushSdkClient, the type that SdkLogSinkFactory produces.
     */
    private final Provider<PushSdkClient> logSinkProvider;

    public UncClientFactory(UncModule2 module, Provider<PushSdkClient> logSinkProvider) {
        this.module = module;
        this.logSinkProvider = logSinkProvider;
    }

    public static UncClientFactory create(UncModule2 module, Provider<PushSdkClient> logSinkProvider) {
        return new UncClientFactory(module, logSinkProvider);
    }

    public static UncClient provide(UncModule2 module, PushSdkClient logSink) {
        return Preconditions.checkNotNull(module.provideUncClient(logSink));
    }

    @Override
    public UncClient get() {
        return provide(module, logSinkProvider.get());
    }
}
