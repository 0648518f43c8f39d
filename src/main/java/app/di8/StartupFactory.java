/*
 * Has only a static method, which builds the PushHandler2 through
 * PushModule.createPushNotification.
 */
package app.di8;

import app.push.intent.PushIntentFactory;
import app.push.presenter.PushActionPresenter;
import app.push.presenter.PushHandler2;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

import app.push2.PushSdkClient;

/**
 * @see PushModule#createPushNotification(PushSdkClient, PushActionPresenter, PushIntentFactory)
 */
@SuppressWarnings("JavadocReference")
public final class StartupFactory {
    /**
     * Takes a presenter of the type SdkInstanceProvider builds and a PushIntentFactory of the type
     * ConfigHolderFactory supplies. The arguments are forwarded in order, and a null result throws
     * NullPointerException.
     */
    public static PushHandler2 provide(PushModule module, PushSdkClient sdkClient, PushActionPresenter<PushHandler2> notificationPresenter, PushIntentFactory intentHandler) {
        return Preconditions.checkNotNull(module.createPushNotification(sdkClient, notificationPresenter, intentHandler));
    }
}
