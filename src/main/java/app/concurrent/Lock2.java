/*
 * Declares a lock and unlock pair. The factory constant exposes a LockFactory that chooses a lock
 * implementation from its arguments.
 */
package app.concurrent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface Lock2 {

    void lock();

    void unlock();

    @NotNull
    LockFactory factory = LockFactory.instance;

    final class LockFactory {

        static final LockFactory instance = new LockFactory();

        private LockFactory() {
        }

        @NotNull
        public LockWrapper create(Runnable callback,
                                  Function1<? super InterruptedException, Unit> onError) {
            // The interruptible variant needs both a callback and an error handler; if either is
            // null a plain LockWrapper is returned, so create(null, handler) yields a LockWrapper.
            if(callback == null || onError == null) {
                // default lock of the wrapper
                return new LockWrapper();
            } else {
                return new InterruptibleLock(callback, onError);
            }
        }

    }
}
