/*
 * Produces SharedPreferences on each get() by taking a Context from its provider and passing it to
 * UncModule.providesSharedPreferences. Nothing is cached, so repeated calls repeat both the
 * context lookup and the module call. The static proxy runs the same module call directly and
 * rejects a null result with a NullPointerException.
 */
package di;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;
import android.content.SharedPreferences;

import ru.telvolin.push.unc.di.UncModule;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {

    private final UncModule module;

    private final Provider<Context> contextProvider;

    public SharedPreferencesFactory(
            UncModule module,
            Provider<Context> contextProvider
    ) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SharedPreferencesFactory create(
            UncModule module,
            Provider<Context> contextProvider
    ) {
        return new SharedPreferencesFactory(module, contextProvider);
    }

    public static SharedPreferences proxyProvidesSharedPreferences(UncModule module, Context context) {
        return dagger.internal.Preconditions.checkNotNull(module.providesSharedPreferences(context));
    }

    @Override
    public SharedPreferences get() {
        return proxyProvidesSharedPreferences(module, contextProvider.get());
    }

}
