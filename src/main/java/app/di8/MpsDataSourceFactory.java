/*
 * Has only a static method, which builds a startup Initializer through
 * MpsModule.provideMpsInitializer.
 */
package app.di8;

import android.content.Context;

import ru.telvolin.push.mps.domain.repository.MpsRepository;

import startup.Initializer;

import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

/**
 * @see MpsModule#provideMpsInitializer(Context, MpsRepository)
 */
@SuppressWarnings("JavadocReference")
public final class MpsDataSourceFactory {
    /**
     * Callers pass ready-made dependencies, and a null result from the module throws
     * NullPointerException.
     */
    public static Initializer provide(MpsModule module, Context context, MpsRepository mpsRepository) {
        return Preconditions.checkNotNull(module.provideMpsInitializer(context, mpsRepository));
    }
}
