/*
 * Defines a BroadcastEvent subtype whose one implementation carries a single SortOption, set at
 * construction and read back through getWrapped.
 */
package app.wrapper;

import app.callback.BroadcastEvent;
import app.content.SortOption;

public interface ResultWrapper extends BroadcastEvent {

    final class ResultWrapperImpl implements ResultWrapper {

        private final SortOption value;

        public ResultWrapperImpl(SortOption wrapped) {
            this.value = wrapped;
        }

        public final SortOption getWrapped() {
            return value;
        }
    }
}
