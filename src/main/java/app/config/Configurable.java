package app.config;

import util.Consumer;

import androidx.annotation.NonNull;

/**
 * Accepts configuration for values of a given type and returns itself for chaining.
 */
public interface Configurable<T extends Configurable<T>> {
    /**
     * The consumer may accept a supertype of U, so broader handlers fit.
     */
    @NonNull <U> T with(@NonNull Class<U> clazz, @NonNull Consumer<? super U> consumer);
}
