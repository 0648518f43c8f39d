package app.scoping;

import dagger.Lazy;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that calls its delegate once and returns the cached result on every later call.
 */
public final class ScopedProvider<T> implements Provider<T>, Lazy<T> {
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> delegate;
    /**
     * Volatile, so the unlocked first read in get sees a fully stored value. The sentinel keeps
     * "not computed yet" apart from a null result, which is cached like any other.
     */
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Wraps a provider in a {@link Lazy}.
     *
     * @param delegate the delegate provider
     * @return a lazy scoped provider
     */
    public static <P extends Provider<T>, T> Lazy<T> wrap(P delegate) {
        // A delegate that is already lazy is returned as is.
        if (delegate instanceof Lazy) {
            //noinspection unchecked
            return (Lazy<T>) delegate;
        }
        // The Lazy check comes first, because instanceof is false for null, so a null delegate
        // fails here rather than later in get.
        return new ScopedProvider<>(Preconditions.checkNotNull(delegate));
    }

    /**
     * Wraps a provider in a caching provider unless it already is one.
     *
     * @param delegate the delegate provider
     * @return a scoped provider
     */
    public static <P extends Provider<T>, T> Provider<T> wrapSafe(P delegate) {
        Preconditions.checkNotNull(delegate);
        // If delegate is already a ScopedProvider, don't re-wrap it.
        if (delegate instanceof ScopedProvider) {
            return (Provider<T>) delegate;
        }
        return new ScopedProvider<>(delegate);
    }

    /**
     * Fails if a recursive call to the delegate already stored an instance that differs from the
     * one just returned.
     */
    private static Object checkResult(Object expected, Object actual) {
        //noinspection ObjectEquality
        if (expected != UNINITIALIZED && expected != actual) {
            // Reached when a recursive call cached one object and the outer delegate call then
            // returned a different one.
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + expected
                            + " & "
                            + actual
                            + ". This is likely due to a circular dependency.");
        }
        return actual;
    }

    /**
     * Returns the cached instance, asking the delegate for it on the first call.
     */
    @Override
    public T get() {
        // double-checked locking pattern
        Object local = this.instance;
        //noinspection ObjectEquality
        if (local == UNINITIALIZED) {
            // Reading again under the lock means a thread that waited here uses the cached
            // instance instead of calling the delegate a second time.
            synchronized (this) {
                local = this.instance;
                //noinspection ObjectEquality
                if (local == UNINITIALIZED) {
                    // The delegate may call get on this same provider. The lock is reentrant, so
                    // that inner call can cache its own instance before this line returns.
                    local = delegate.get();

                    // Check to see it the delegate's return value went recursive and returned a different
                    // result.
                    this.instance = checkResult(this.instance, local);

                    // null out the delegate, since the instance is cached and the delegate is no longer
                    // needed
                    delegate = null;
                }
            }
        }

        //noinspection unchecked
        return (T) local;
    }
}
