/*
 * Supplies a PushIntentFactory from PushModule.createPushIntentHandler, which takes no arguments,
 * so this factory holds only the module. Each get() call goes through provide and calls the module
 * again, and a null return throws NullPointerException.
 */
package app.di8;

import app.push.intent.PushIntentFactory;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

/**
 * @see PushModule#createPushIntentHandler()
 */
@SuppressWarnings("JavadocReference")
public final class ConfigHolderFactory implements ScopedProviderSpi<PushIntentFactory> {
    private final PushModule module;

    public ConfigHolderFactory(PushModule module) {
        this.module = module;
    }

    public static ConfigHolderFactory create(PushModule module) {
        return new ConfigHolderFactory(module);
    }

    public static PushIntentFactory provide(PushModule module) {
        return Preconditions.checkNotNull(module.createPushIntentHandler());
    }

    @Override
    public PushIntentFactory get() {
        return provide(module);
    }
}
