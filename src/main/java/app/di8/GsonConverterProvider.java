/*
 * Supplies Retrofit's GsonConverterFactory from RetrofitModule.createGsonConverterFactory, which
 * takes no arguments. get() defers to the static provide, which calls the module anew each time
 * and throws NullPointerException rather than return null. This is the type RetrofitFactory asks
 * for through its converter provider.
 */
package app.di8;

import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @see RetrofitModule#createGsonConverterFactory()
 */
@SuppressWarnings("JavadocReference")
public final class GsonConverterProvider implements ScopedProviderSpi<GsonConverterFactory> {
    private final RetrofitModule module;

    public GsonConverterProvider(RetrofitModule module) {
        this.module = module;
    }

    public static GsonConverterProvider create(RetrofitModule module) {
        return new GsonConverterProvider(module);
    }

    public static GsonConverterFactory provide(RetrofitModule module) {
        return Preconditions.checkNotNull(module.createGsonConverterFactory());
    }

    @Override
    public GsonConverterFactory get() {
        return provide(module);
    }
}
