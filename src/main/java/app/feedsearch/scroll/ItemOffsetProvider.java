/*
 * Computes an integer pixel shift from the current layout of a lazy list each time it is invoked.
 * It finds the first visible item whose offset is not before the viewport start. It then combines
 * that item's size and offset with a fixed gap and a width read from a shared size state.
 */
package app.feedsearch.scroll;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import androidx.compose.ui.geometry.Size;

public final class ItemOffsetProvider implements Function0<Integer> {
    final int $offsetPx;
    final ScrollableState $this_crossSlideItemOffsetProvider;
    final MutableState<Size> $vectorState;

    /**
     * scrollableState must be a LazyListState, because invoke casts it to one.
     */
    public ItemOffsetProvider(ScrollableState scrollableState, int offsetPx, MutableState<Size> mutableState) {
        this.$this_crossSlideItemOffsetProvider = scrollableState;
        this.$offsetPx = offsetPx;
        this.$vectorState = mutableState;
    }

    @Override
    public final Integer invoke() {
        int firstVisibleIndex = ((LazyListState) this.$this_crossSlideItemOffsetProvider).getLayoutInfo().getViewportStartOffset();
        Iterator iterator = ((Iterable) ((LazyListState) this.$this_crossSlideItemOffsetProvider).getLayoutInfo().getVisibleItemsInfo()).iterator();
        Object item;
        // first visible item whose position is not before the first visible index
        while (true) {
            if (!iterator.hasNext()) {
                item = null;
                break;
            }
            item = iterator.next();
            if (((LazyListItemInfo) item).getOffset() >= firstVisibleIndex) {
                break;
            }
        }
        if (item == null) {
            // When no visible item starts at or after the viewport start, there is no shift.
            return 0;
        }
        LazyListItemInfo visibleItem = (LazyListItemInfo) item;
        int size = visibleItem.getSize();
        int currentItemOffset = size - visibleItem.getOffset();
        int offsetPx = this.$offsetPx;
        // carouselWidth is the absolute difference between the item size and the stored width. For
        // example, size 300, offset 50, offsetPx 16 and stored width 200 give currentItemOffset
        // 250, offset -266 and carouselWidth 100. Since -266 < -100, the result is -166.
        int carouselWidth = Math.abs(size - ((int) SizeBits.packedWidth(ScrollStateKt.offsetOf(this.$vectorState))));
        int offset = currentItemOffset < 0 ? 0 : -(currentItemOffset + offsetPx);
        return offset < (-carouselWidth) ? offset + carouselWidth : 0;
    }
}
