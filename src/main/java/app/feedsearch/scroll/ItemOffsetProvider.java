package app.feedsearch.scroll;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import p0.m_2;

/**
 * The scrollable state is cast to LazyListState on every call; any other ScrollableState fails
 * with ClassCastException.
 */
public final class ItemOffsetProvider implements Function0<Integer> {
    final int $offsetPx;
    final ScrollableState $this_crossSlideItemOffsetProvider;
    final MutableState<m_2> $vectorState;

    public ItemOffsetProvider(ScrollableState scrollableState, int offsetPx, MutableState<m_2> mutableState) {
        this.$this_crossSlideItemOffsetProvider = scrollableState;
        this.$offsetPx = offsetPx;
        this.$vectorState = mutableState;
    }

    @Override
    public final Integer invoke() {
        int firstVisibleIndex = ((LazyListState) this.$this_crossSlideItemOffsetProvider).w().f();
        Iterator iterator = ((Iterable) ((LazyListState) this.$this_crossSlideItemOffsetProvider).w().i()).iterator();
        Object item;
        // first visible item whose position is not before the first visible index
        while (true) {
            if (!iterator.hasNext()) {
                item = null;
                break;
            }
            item = iterator.next();
            if (((LazyListItemInfo) item).b() >= firstVisibleIndex) {
                break;
            }
        }
        // An empty list or no matching item gives no offset.
        if (item == null) {
            return 0;
        }
        LazyListItemInfo visibleItem = (LazyListItemInfo) item;
        int size = visibleItem.getSize();
        int currentItemOffset = size - visibleItem.b();
        int offsetPx = this.$offsetPx;
        int carouselWidth = Math.abs(size - ((int) m_2.i(ScrollStateKt.offsetOf(this.$vectorState))));
        // Example: size 300, b() 100, offsetPx 16 and carouselWidth 150 give currentItemOffset
        // 200, offset -216 and result -66.
        int offset = currentItemOffset < 0 ? 0 : -(currentItemOffset + offsetPx);
        // The result is zero or negative: the shift applies only below -carouselWidth, and adding
        // carouselWidth there still leaves it under zero.
        return offset < (-carouselWidth) ? offset + carouselWidth : 0;
    }
}
