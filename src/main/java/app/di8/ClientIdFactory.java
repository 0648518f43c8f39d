package app.di8;

import javax.inject.Provider;
import app.push2.PushSdkClient;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

/**
 * @see MpsModule#provideAppName(PushSdkClient)
 */
@SuppressWarnings("JavadocReference")
public final class ClientIdFactory implements ScopedProviderSpi<String> {
    /**
     * This yields a plain String from provideAppName. MpsRepositoryFactory takes its appName
     * through an Provider<String>, and nothing in that type tells this String apart from
     * any other.
     */
    private final MpsModule module;

    private final Provider<PushSdkClient> logSinkProvider;

    public ClientIdFactory(MpsModule module, Provider<PushSdkClient> logSinkProvider) {
        this.module = module;
        this.logSinkProvider = logSinkProvider;
    }

    public static ClientIdFactory create(MpsModule module, Provider<PushSdkClient> logSinkProvider) {
        return new ClientIdFactory(module, logSinkProvider);
    }

    public static String provide(MpsModule module, PushSdkClient logSink) {
        return Preconditions.checkNotNull(module.provideAppName(logSink));
    }

    @Override
    public String get() {
        return provide(module, logSinkProvider.get());
    }
}
