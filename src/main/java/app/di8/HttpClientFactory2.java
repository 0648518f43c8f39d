package app.di8;

import app.http.HttpClient;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

/**
 * @see RetrofitModule#provideHttpClient()
 */
@SuppressWarnings("JavadocReference")
public final class HttpClientFactory2 implements ScopedProviderSpi<HttpClient> {
    private final RetrofitModule module;

    public HttpClientFactory2(RetrofitModule module) {
        this.module = module;
    }

    public static HttpClientFactory2 create(RetrofitModule module) {
        return new HttpClientFactory2(module);
    }

    /**
     * It needs only the module. RetrofitFactory receives this client type wrapped in a Lazy rather
     * than as a direct value.
     */
    public static HttpClient provide(RetrofitModule module) {
        return Preconditions.checkNotNull(module.provideHttpClient());
    }

    @Override
    public HttpClient get() {
        return provide(module);
    }
}
