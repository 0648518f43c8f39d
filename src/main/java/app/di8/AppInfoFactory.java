/*
 * Builds an AppInfo from a Context and a PushSdkClient through ApiModule.createAppInfo. Each call
 * to get() asks both providers for a value, Context first and then the client, and hands them to
 * the static provide. If the module returns null, checkNotNull throws a NullPointerException
 * rather than let a null AppInfo through.
 */
package app.di8;

import android.content.Context;

import javax.inject.Provider;
import app.push2.PushSdkClient;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

import ru.telvolin.push.data.model.AppInfo;

/**
 * @see ApiModule#createAppInfo(Context, PushSdkClient)
 */
@SuppressWarnings("JavadocReference")
public final class AppInfoFactory implements ScopedProviderSpi<AppInfo> {
    private final ApiModule module;

    private final Provider<Context> contextProvider;
    /**
     * Supplies the PushSdkClient that createAppInfo receives as its second argument.
     */
    private final Provider<PushSdkClient> logSinkProvider;

    public AppInfoFactory(ApiModule module, Provider<Context> contextProvider, Provider<PushSdkClient> logSinkProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.logSinkProvider = logSinkProvider;
    }

    public static AppInfoFactory create(ApiModule module, Provider<Context> contextProvider, Provider<PushSdkClient> logSinkProvider) {
        return new AppInfoFactory(module, contextProvider, logSinkProvider);
    }

    public static AppInfo provide(ApiModule module, Context context, PushSdkClient logSink) {
        return Preconditions.checkNotNull(module.createAppInfo(context, logSink));
    }

    @Override
    public AppInfo get() {
        return provide(module, contextProvider.get(), logSinkProvider.get());
    }
}
