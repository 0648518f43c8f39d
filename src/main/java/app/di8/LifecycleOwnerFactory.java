package app.di8;

import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

/**
 * @see UncModule#provideProcessLifecycleOwner()
 */
@SuppressWarnings("JavadocReference")
public final class LifecycleOwnerFactory implements ScopedProviderSpi<androidx.lifecycle.z_2> {
    private final UncModule module;

    public LifecycleOwnerFactory(UncModule module) {
        this.module = module;
    }

    public static LifecycleOwnerFactory create(UncModule module) {
        return new LifecycleOwnerFactory(module);
    }

    /**
     * It needs nothing but the module, so every call goes back to provideProcessLifecycleOwner,
     * with the result passed through Preconditions.checkNotNull.
     */
    public static androidx.lifecycle.z_2 provide(UncModule module) {
        return Preconditions.checkNotNull(module.provideProcessLifecycleOwner());
    }

    @Override
    public androidx.lifecycle.z_2 get() {
        return provide(module);
    }
}
