package push.test;

import androidx.work.S_2;

import ru.telvolin.push.utils.OneShotWorker;

public final class OneShotWorkerFactory implements e8.b_2<OneShotWorker> {
    private final f8.a_2<S_2> workerProvider;

    public OneShotWorkerFactory(f8.a_2<S_2> workerProvider) {
        this.workerProvider = workerProvider;
    }

    public static OneShotWorkerFactory create(f8.a_2<S_2> workerProvider) {
        return new OneShotWorkerFactory(workerProvider);
    }

    public static OneShotWorker newInstance(S_2 object) {
        return new OneShotWorker(object);
    }

    /**
     * Each call asks workerProvider for a value and builds a new OneShotWorker around it. No
     * instance is cached here.
     */
    @Override
    public OneShotWorker get() {
        return OneShotWorkerFactory.newInstance(this.workerProvider.get());
    }
}
