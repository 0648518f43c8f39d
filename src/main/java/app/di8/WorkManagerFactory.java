/*
 * Supplies the androidx WorkManager through PushModule.createWorkManager from a Context. get()
 * reads the Context from its provider on each call and defers to the static provide, which throws
 * NullPointerException if the module returns null. WorkManager is the last input that
 * MpsRepositoryFactory passes to its module.
 */
package app.di8;

import android.content.Context;

import androidx.work.WorkManager;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

/**
 * @see PushModule#createWorkManager(Context)
 */
@SuppressWarnings("JavadocReference")
public final class WorkManagerFactory implements ScopedProviderSpi<WorkManager> {
    private final PushModule module;

    private final Provider<Context> contextProvider;

    public WorkManagerFactory(PushModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static WorkManagerFactory create(PushModule module, Provider<Context> contextProvider) {
        return new WorkManagerFactory(module, contextProvider);
    }

    public static WorkManager provide(PushModule module, Context context) {
        return Preconditions.checkNotNull(module.createWorkManager(context));
    }

    @Override
    public WorkManager get() {
        return provide(module, contextProvider.get());
    }
}
