/*
 * Gives callers that hold raw MutableState or State access to a size state. The public methods
 * forward to private typed helpers, which read or write its packed long through SizeBits or unbox
 * an Integer state.
 */
package app.feedsearch.scroll;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import androidx.compose.ui.geometry.Size;

public final class ScrollStateKt {
    private static final long readOffset(MutableState<Size> mutableState) {
        return SizeBits.packedSizeOf(mutableState);
    }

    private static final void writeOffset(MutableState<Size> mutableState, long value) {
        SizeBits.setPackedSize(mutableState, value);
    }

    private static final int readIntValue(State<Integer> state) {
        return state.getValue().intValue();
    }

    public static final long offsetOf(MutableState mutableState) {
        return readOffset(mutableState);
    }

    public static final void setOffset(MutableState mutableState, long value) {
        writeOffset(mutableState, value);
    }

    /**
     * Throws NullPointerException when the state's value is null, because readIntValue unboxes it.
     */
    public static final int intValueOf(State state) {
        return readIntValue(state);
    }
}
