/*
 * Dagger factory that builds a PreferencesHelper from a SharedPreferences provider; create wraps
 * the provider, and newInstance builds a helper directly when the preferences are already at hand.
 */
package push.test;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.SharedPreferences;

import ru.telvolin.push.utils.PreferencesHelper;

public final class PreferencesHelperFactory implements Factory<PreferencesHelper> {
    private final Provider<SharedPreferences> preferencesProvider;

    public PreferencesHelperFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static PreferencesHelperFactory create(Provider<SharedPreferences> preferencesProvider) {
        return new PreferencesHelperFactory(preferencesProvider);
    }

    public static PreferencesHelper newInstance(SharedPreferences object) {
        return new PreferencesHelper(object);
    }

    @Override
    public PreferencesHelper get() {
        // The provider is only asked for preferences when get runs, and each call returns a newly
        // constructed PreferencesHelper.
        return PreferencesHelperFactory.newInstance(this.preferencesProvider.get());
    }
}
