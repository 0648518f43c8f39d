/*
 * Builds a PreferencesHelper on each get() call by fetching a SharedPreferences from the injected
 * provider and passing it to UncModule.providePreferencesHelper. The static create method wraps
 * both dependencies in a new factory. The static proxy performs the module call directly, so get()
 * and direct callers share the same non-null check.
 */
package di;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.SharedPreferences;

import ru.telvolin.push.unc.di.UncModule;
import ru.telvolin.push.utils.PreferencesHelper;

public final class PreferencesHelperFactory implements Factory<PreferencesHelper> {

    private final UncModule module;

    private final Provider<SharedPreferences> preferencesProvider;

    public PreferencesHelperFactory(
            UncModule module,
            Provider<SharedPreferences> preferencesProvider
    ) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    public static PreferencesHelperFactory create(
            UncModule module,
            Provider<SharedPreferences> preferencesProvider
    ) {
        return new PreferencesHelperFactory(module, preferencesProvider);
    }

    public static PreferencesHelper proxyProvidePreferencesHelper(UncModule module, SharedPreferences preferences) {
        // checkNotNull throws a NullPointerException if the module returns null, so null never
        // reaches the caller.
        return dagger.internal.Preconditions.checkNotNull(module.providePreferencesHelper(preferences));
    }

    @Override
    public PreferencesHelper get() {
        return proxyProvidePreferencesHelper(module, preferencesProvider.get());
    }

}
