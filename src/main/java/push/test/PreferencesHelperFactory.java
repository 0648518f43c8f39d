package push.test;

import android.content.SharedPreferences;

import ru.telvolin.push.utils.PreferencesHelper;

public final class PreferencesHelperFactory implements e8.b_2<PreferencesHelper> {
    private final f8.a_2<SharedPreferences> preferencesProvider;

    public PreferencesHelperFactory(f8.a_2<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static PreferencesHelperFactory create(f8.a_2<SharedPreferences> preferencesProvider) {
        return new PreferencesHelperFactory(preferencesProvider);
    }

    /**
     * Static so callers that already hold SharedPreferences can build a helper without a provider.
     */
    public static PreferencesHelper newInstance(SharedPreferences object) {
        return new PreferencesHelper(object);
    }

    /**
     * Reads preferencesProvider on every call and returns a new PreferencesHelper. Nothing is
     * cached.
     */
    @Override
    public PreferencesHelper get() {
        return PreferencesHelperFactory.newInstance(this.preferencesProvider.get());
    }
}
