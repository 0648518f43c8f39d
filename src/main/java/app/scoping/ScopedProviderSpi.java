package app.scoping;

import javax.inject.Provider;

/**
 * A {@link Provider} type that adds no members of its own.
 *
 * @see ScopedProvider
 */
public interface ScopedProviderSpi<T> extends Provider<T> {
}
