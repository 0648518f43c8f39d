package di;

import android.content.Context;
import android.content.SharedPreferences;

import ru.telvolin.push.unc.di.UncModule;

/**
 * Builds SharedPreferences from the module and a Context provider; results are not cached.
 */
public final class SharedPreferencesFactory implements e8.b_2<SharedPreferences> {

    private final UncModule module;

    private final f8.a_2<Context> contextProvider;

    public SharedPreferencesFactory(
            UncModule module,
            f8.a_2<Context> contextProvider
    ) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SharedPreferencesFactory create(
            UncModule module,
            f8.a_2<Context> contextProvider
    ) {
        return new SharedPreferencesFactory(module, contextProvider);
    }

    /**
     * Static entry for callers that already hold a Context.
     */
    public static SharedPreferences proxyProvidesSharedPreferences(UncModule module, Context context) {
        return e8.d_2.e(module.providesSharedPreferences(context));
    }

    @Override
    public SharedPreferences get() {
        // Each call reads the provider and calls the module anew.
        final SharedPreferences sharedPreferences = proxyProvidesSharedPreferences(module, contextProvider.get());
        return sharedPreferences;
    }

}
