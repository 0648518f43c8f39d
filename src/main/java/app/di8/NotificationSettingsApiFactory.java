/*
 * Produces the NotificationSettingsApi by passing a Retrofit to
 * ApiModule.createNotificationSettingsApi. get() takes a Retrofit from its provider on each call
 * and defers to the static provide, which throws NullPointerException on a null result. The API is
 * one of the six inputs that NotificationSettingsRepositoryFactory hands to its module.
 */
package app.di8;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

import retrofit2.Retrofit;

import ru.telvolin.push.data.network.api.NotificationSettingsApi;

/**
 * @see ApiModule#createNotificationSettingsApi(Retrofit)
 */
@SuppressWarnings("JavadocReference")
public final class NotificationSettingsApiFactory implements ScopedProviderSpi<NotificationSettingsApi> {
    private final ApiModule module;

    /**
     * Provides the same Retrofit type that the CallbackApi, TokensBundleApi and MpsApi factories
     * read.
     */
    private final Provider<Retrofit> retrofitProvider;

    public NotificationSettingsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static NotificationSettingsApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new NotificationSettingsApiFactory(module, retrofitProvider);
    }

    public static NotificationSettingsApi provide(ApiModule module, Retrofit retrofit) {
        return Preconditions.checkNotNull(module.createNotificationSettingsApi(retrofit));
    }

    @Override
    public NotificationSettingsApi get() {
        return provide(module, retrofitProvider.get());
    }
}
