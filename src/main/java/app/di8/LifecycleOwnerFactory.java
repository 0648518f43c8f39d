/*
 * Supplies an androidx LifecycleOwner from UncModule2.provideProcessLifecycleOwner, with the
 * module as its only input. Each get() goes through provide, which calls the module anew and turns
 * a null return into a NullPointerException. Whether the same owner comes back each time is up to
 * the module.
 */
package app.di8;

import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

/**
 * @see UncModule#provideProcessLifecycleOwner()
 */
@SuppressWarnings("JavadocReference")
public final class LifecycleOwnerFactory implements ScopedProviderSpi<androidx.lifecycle.LifecycleOwner> {
    private final UncModule2 module;

    public LifecycleOwnerFactory(UncModule2 module) {
        this.module = module;
    }

    public static LifecycleOwnerFactory create(UncModule2 module) {
        return new LifecycleOwnerFactory(module);
    }

    public static androidx.lifecycle.LifecycleOwner provide(UncModule2 module) {
        return Preconditions.checkNotNull(module.provideProcessLifecycleOwner());
    }

    @Override
    public androidx.lifecycle.LifecycleOwner get() {
        return provide(module);
    }
}
