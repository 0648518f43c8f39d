package app.config;

import androidx.annotation.NonNull;

/**
 * Applies configuration to a {@link Configurable}.
 */
public interface Configurer {
    /**
     * Called with the object that receives the configuration; never null.
     */
    void configure(@NonNull Configurable<?> configurable);
}
