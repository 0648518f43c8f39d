package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Marker type whose only value is {@link NothingImpl#INSTANCE}.
 */
public interface Nothing {
    final class NothingImpl implements Nothing {
        @NotNull
        public static final Nothing.NothingImpl INSTANCE = new Nothing.NothingImpl();

        /**
         * Private constructor keeps INSTANCE the only NothingImpl that exists.
         */
        private NothingImpl() {
        }
    }
}
