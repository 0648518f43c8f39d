/*
 * Supplies SharedPreferences made by PushModule.createSharedPreferences from a Context. get()
 * reads the Context from its provider on each call and defers to the static provide, which throws
 * NullPointerException on a null result. MpsPreferencesFactory yields the same Java type from a
 * different module, so the type alone cannot say which preferences a consumer gets.
 */
package app.di8;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

/**
 * @see PushModule#createSharedPreferences(Context)
 */
@SuppressWarnings("JavadocReference")
public final class SharedPreferencesFactory implements ScopedProviderSpi<SharedPreferences> {
    private final PushModule module;

    private final Provider<Context> contextProvider;

    public SharedPreferencesFactory(PushModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SharedPreferencesFactory create(PushModule module, Provider<Context> contextProvider) {
        return new SharedPreferencesFactory(module, contextProvider);
    }

    public static SharedPreferences provide(PushModule module, Context context) {
        return Preconditions.checkNotNull(module.createSharedPreferences(context));
    }

    @Override
    public SharedPreferences get() {
        return provide(module, contextProvider.get());
    }
}
