/*
 * Dagger factory that builds a OneShotWorker from a WorkManager provider; create wraps the
 * provider, and newInstance builds a worker directly from a WorkManager.
 */
package push.test;

import dagger.internal.Factory;
import javax.inject.Provider;

import androidx.work.WorkManager;

import ru.telvolin.push.utils.OneShotWorker;

public final class OneShotWorkerFactory implements Factory<OneShotWorker> {
    private final Provider<WorkManager> workerProvider;

    public OneShotWorkerFactory(Provider<WorkManager> workerProvider) {
        this.workerProvider = workerProvider;
    }

    public static OneShotWorkerFactory create(Provider<WorkManager> workerProvider) {
        return new OneShotWorkerFactory(workerProvider);
    }

    public static OneShotWorker newInstance(WorkManager object) {
        return new OneShotWorker(object);
    }

    @Override
    public OneShotWorker get() {
        // Each call asks the provider again for a WorkManager and builds a separate OneShotWorker
        // around it.
        return OneShotWorkerFactory.newInstance(this.workerProvider.get());
    }
}
