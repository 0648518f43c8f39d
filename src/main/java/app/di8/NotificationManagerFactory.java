/*
 * Supplies a NotificationManagerCompat built by NotificationModule.provideNotificationManager from
 * a Context. get() reads the Context from its provider on each call and defers to the static
 * provide, which throws NullPointerException when the module returns null.
 * NotificationSettingsRepositoryFactory takes this type as the first input to its repository.
 */
package app.di8;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

/**
 * @see NotificationModule#provideNotificationManager(Context)
 */
@SuppressWarnings("JavadocReference")
public final class NotificationManagerFactory implements ScopedProviderSpi<NotificationManagerCompat> {
    private final NotificationModule module;

    /**
     * Asked once per get() call; the Context it yields is the module's only input.
     */
    private final Provider<Context> contextProvider;

    public NotificationManagerFactory(NotificationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static NotificationManagerFactory create(NotificationModule module, Provider<Context> contextProvider) {
        return new NotificationManagerFactory(module, contextProvider);
    }

    public static NotificationManagerCompat provide(NotificationModule module, Context context) {
        return Preconditions.checkNotNull(module.provideNotificationManager(context));
    }

    @Override
    public NotificationManagerCompat get() {
        return provide(module, contextProvider.get());
    }
}
