/*
 * Supplies the SharedPreferences made by MpsModule.provideSharedPreferences from a Context. get()
 * takes the Context on each call and defers to the static provide, which throws
 * NullPointerException on a null result. SharedPreferencesFactory produces the same Java type from
 * PushModule, so the type alone does not tell the two apart.
 */
package app.di8;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

/**
 * @see MpsModule#provideSharedPreferences(Context)
 */
@SuppressWarnings("JavadocReference")
public final class MpsPreferencesFactory implements ScopedProviderSpi<SharedPreferences> {
    private final MpsModule module;

    private final Provider<Context> contextProvider;

    public MpsPreferencesFactory(MpsModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static MpsPreferencesFactory create(MpsModule module, Provider<Context> contextProvider) {
        return new MpsPreferencesFactory(module, contextProvider);
    }

    public static SharedPreferences provide(MpsModule module, Context context) {
        return Preconditions.checkNotNull(module.provideSharedPreferences(context));
    }

    @Override
    public SharedPreferences get() {
        return provide(module, contextProvider.get());
    }
}
