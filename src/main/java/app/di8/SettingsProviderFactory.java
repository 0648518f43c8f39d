/*
 * Has only a static method, which builds a CommandProcessor through
 * PushModule.createCommandProcessor.
 */
package app.di8;

import app.push2.PushSdkClient;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;
import app.util2.CommandProcessor;
import app.util2.TokensInteractor;

import ru.telvolin.push.repository.settings.NotificationSettingsRepository;

/**
 * @see PushModule#createCommandProcessor(PushSdkClient, TokensInteractor, NotificationSettingsRepository)
 */
@SuppressWarnings("JavadocReference")
public final class SettingsProviderFactory {
    /**
     * Callers pass the client, TokensInteractor and NotificationSettingsRepository ready-made.
     * They go to the module in this order, and a null result throws NullPointerException.
     */
    public static CommandProcessor provide(PushModule module, PushSdkClient sdkClient, TokensInteractor interactor, NotificationSettingsRepository repository) {
        return Preconditions.checkNotNull(module.createCommandProcessor(sdkClient, interactor, repository));
    }
}
