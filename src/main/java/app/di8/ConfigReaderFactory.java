/*
 * Supplies a BitmapSource by passing a Context to PushModule.createImageLoader. get() reads the
 * Context from its provider on each call and defers to the static provide, which throws
 * NullPointerException when the module yields null.
 */
package app.di8;

import android.content.Context;

import javax.inject.Provider;
import image.BitmapSource;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

/**
 * @see PushModule#createImageLoader(Context)
 */
@SuppressWarnings("JavadocReference")
public final class ConfigReaderFactory implements ScopedProviderSpi<BitmapSource> {
    private final PushModule module;

    /**
     * Source of the Context that createImageLoader receives; it is asked once per get() call.
     */
    private final Provider<Context> contextProvider;

    public ConfigReaderFactory(PushModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ConfigReaderFactory create(PushModule module, Provider<Context> contextProvider) {
        return new ConfigReaderFactory(module, contextProvider);
    }

    public static BitmapSource provide(PushModule module, Context context) {
        return Preconditions.checkNotNull(module.createImageLoader(context));
    }

    @Override
    public BitmapSource get() {
        return provide(module, contextProvider.get());
    }
}
