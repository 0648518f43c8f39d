/*
 * Supplies the PushSdkClient by passing a Context to PushSdkClientModule.providePushSdkClient.
 * get() takes the Context on each call and defers to the static provide, which throws
 * NullPointerException on a null result. The logger, UNC client, AppInfo and app-name factories in
 * this package all take this client type as input.
 */
package app.di8;

import android.content.Context;

import javax.inject.Provider;
import app.push2.PushSdkClient;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

/**
 * @see PushSdkClientModule#providePushSdkClient(Context)
 */
@SuppressWarnings("JavadocReference")
public final class SdkLogSinkFactory implements ScopedProviderSpi<PushSdkClient> {
    private final PushSdkClientModule module;

    private final Provider<Context> contextProvider;

    public SdkLogSinkFactory(PushSdkClientModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SdkLogSinkFactory create(PushSdkClientModule module, Provider<Context> contextProvider) {
        return new SdkLogSinkFactory(module, contextProvider);
    }

    public static PushSdkClient provide(PushSdkClientModule module, Context context) {
        return Preconditions.checkNotNull(module.providePushSdkClient(context));
    }

    @Override
    public PushSdkClient get() {
        return provide(module, contextProvider.get());
    }
}
