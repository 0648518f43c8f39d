package ui.loadstate;

import org.jetbrains.annotations.NotNull;

/**
 * Closed set of paging states, each a stateless singleton. Compare with equals or instanceof.
 */
public interface LoadMoreState {
    /**
     * Singleton: the private constructor leaves INSTANCE as the only value.
     */
    final class LoadingMore implements LoadMoreState {
        @NotNull public static final LoadingMore INSTANCE = new LoadingMore();

        private LoadingMore() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Any LoadingMore equals any other, since the class has no state.
            if (!(o instanceof LoadingMore)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Fixed hash stays consistent with equals because every instance is equal.
            return -1010526619;
        }

        @Override
        public @NotNull String toString() {
            // toString returns the class's simple name, as do the other states.
            return "LoadingMore";
        }
    }

    final class MoreAvailable implements LoadMoreState {
        @NotNull public static final MoreAvailable INSTANCE = new MoreAvailable();

        /**
         * Private so INSTANCE is the only value.
         */
        private MoreAvailable() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MoreAvailable)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return -1317190232;
        }

        @Override
        public @NotNull String toString() {
            return "MoreAvailable";
        }
    }

    final class AllLoaded implements LoadMoreState {
        @NotNull public static final AllLoaded INSTANCE = new AllLoaded();

        /**
         * Private so INSTANCE is the only value.
         */
        private AllLoaded() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AllLoaded)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return -369657414;
        }

        @Override
        public @NotNull String toString() {
            return "AllLoaded";
        }
    }

    final class ErrorMore implements LoadMoreState {
        @NotNull public static final ErrorMore INSTANCE = new ErrorMore();

        /**
         * Private so INSTANCE is the only value.
         */
        private ErrorMore() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ErrorMore)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return 596680241;
        }

        @Override
        public @NotNull String toString() {
            return "ErrorMore";
        }
    }

    final class NetworkUnavailableMore implements LoadMoreState {
        @NotNull public static final NetworkUnavailableMore INSTANCE = new NetworkUnavailableMore();

        /**
         * Private so INSTANCE is the only value.
         */
        private NetworkUnavailableMore() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof NetworkUnavailableMore)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return -1627635837;
        }

        @Override
        public @NotNull String toString() {
            return "NetworkUnavailableMore";
        }
    }
}
