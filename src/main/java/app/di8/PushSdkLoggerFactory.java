/*
 * Supplies a PushSdkLogger by passing a PushSdkClient to PushSdkClientModule.providePushSdkLogger.
 * get() takes the client from its provider on each call and defers to the static provide.
 */
package app.di8;

import javax.inject.Provider;
import app.push2.PushSdkClient;
import app.scoping.ScopedProviderSpi;

import ru.telvolin.push.sdk.PushSdkLogger;

/**
 * @see PushSdkClientModule#providePushSdkLogger(PushSdkClient)
 */
@SuppressWarnings("JavadocReference")
public final class PushSdkLoggerFactory implements ScopedProviderSpi<PushSdkLogger> {
    private final PushSdkClientModule module;

    private final Provider<PushSdkClient> logSinkProvider;

    public PushSdkLoggerFactory(PushSdkClientModule module, Provider<PushSdkClient> logSinkProvider) {
        this.module = module;
        this.logSinkProvider = logSinkProvider;
    }

    public static PushSdkLoggerFactory create(PushSdkClientModule module, Provider<PushSdkClient> logSinkProvider) {
        return new PushSdkLoggerFactory(module, logSinkProvider);
    }

    public static PushSdkLogger provide(PushSdkClientModule module, PushSdkClient logSink) {
        // Unlike the other factories in this package, this returns the module's result without
        // checkNotNull. A null logger therefore reaches the caller instead of causing a
        // NullPointerException here.
        return module.providePushSdkLogger(logSink);
    }

    @Override
    public PushSdkLogger get() {
        return provide(module, logSinkProvider.get());
    }
}
