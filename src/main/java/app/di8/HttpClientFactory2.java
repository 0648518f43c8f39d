/*
 * Supplies an OkHttpClient from RetrofitModule.provideHttpClient, with the module as its only
 * input. get() calls provide, which invokes the module each time and throws NullPointerException
 * on a null client. OkHttpClient is the type that RetrofitFactory wraps in a Lazy before handing
 * it on.
 */
package app.di8;

import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

/**
 * @see RetrofitModule#provideHttpClient()
 */
@SuppressWarnings("JavadocReference")
public final class HttpClientFactory2 implements ScopedProviderSpi<OkHttpClient> {
    private final RetrofitModule module;

    public HttpClientFactory2(RetrofitModule module) {
        this.module = module;
    }

    public static HttpClientFactory2 create(RetrofitModule module) {
        return new HttpClientFactory2(module);
    }

    public static OkHttpClient provide(RetrofitModule module) {
        return Preconditions.checkNotNull(module.provideHttpClient());
    }

    @Override
    public OkHttpClient get() {
        return provide(module);
    }
}
