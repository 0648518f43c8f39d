/*
 * Works out where a sticky header view is drawn over a RecyclerView that must use a
 * LinearLayoutManager, in either orientation and either layout direction. getHeaderOffsets puts
 * the header just before the first visible child and clamps it to the leading padding edge, which
 * keeps it pinned. When the next child that starts a new header group comes close, it shifts the
 * header back so the incoming header pushes it off. findFirstChildBelow and shouldPin find that
 * next child, and isHeaderPosition decides group starts from adapter header ids. headerRect and
 * childRect are scratch rectangles shared by every method.
 */
package app.chat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public final class StickyHeaderDecoration2 {
    /**
     * Holds the ChatMessageAdapter passed to the constructor; isHeaderPosition casts it back to
     * read header ids.
     */
    public final ItemCounter layoutInfo;
    public final ItemViewFactory adapterHelper;
    /**
     * Only getClass is called on it before each static validateLayoutManager call, so a null
     * validator fails at once with a NullPointerException.
     */
    public final StickyHeadersValidator orientationHelper;
    public final SpacingItemDecoration rectHelper;
    /**
     * Scratch rectangles filled by rectHelper.getItemOffsets. shouldPin overwrites headerRect, so
     * code that calls shouldPin or findFirstChildBelow must refill it before reading it again.
     */
    public final Rect headerRect = new Rect();
    public final Rect childRect = new Rect();
    /**
     * Header id of the last child that shouldPin accepted; -1 until one is accepted.
     */
    public long headerId = -1;
    /**
     * Optional; when set, shouldPin casts it to StickyHeaderDecoration, so any other type fails
     * there.
     */
    public ChatCallback3 headerHolder;


    public StickyHeaderDecoration2(ChatMessageAdapter chatMessageAdapter, ItemViewFactory itemViewFactory, StickyHeadersValidator stickyHeadersValidator, SpacingItemDecoration spacingItemDecoration) {
        this.layoutInfo = chatMessageAdapter;
        this.adapterHelper = itemViewFactory;
        this.orientationHelper = stickyHeadersValidator;
        this.rectHelper = spacingItemDecoration;
    }

    /**
     * Walks the children from the last index downward when reverseLayout is set, otherwise from
     * index 0 upward, and returns the first one that shouldPin rejects. It returns null when there
     * are no children or every child is accepted. Each shouldPin call also overwrites headerRect
     * and may update headerId.
     */
    public final View findFirstChildBelow(View view, RecyclerView recyclerView) {
        int index;
        this.orientationHelper.getClass();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        StickyHeadersValidator.validateLayoutManager(layoutManager);
        boolean reverseLayout = ((LinearLayoutManager) layoutManager).getReverseLayout();
        int step = reverseLayout ? -1 : 1;
        if (reverseLayout) {
            index = recyclerView.getChildCount() - 1;
        } else {
            index = 0;
        }
        // One bounds check serves both directions: step +1 stops after the last index and step -1
        // stops below 0.
        while (index >= 0 && index <= recyclerView.getChildCount() - 1) {
            View childAt = recyclerView.getChildAt(index);
            this.orientationHelper.getClass();
            RecyclerView.LayoutManager childLayoutManager = recyclerView.getLayoutManager();
            StickyHeadersValidator.validateLayoutManager(childLayoutManager);
            if (!shouldPin(recyclerView, childAt, view, ((LinearLayoutManager) childLayoutManager).getOrientation())) {
                return childAt;
            }
            index += step;
        }
        return null;
    }

    /**
     * Writes the header's drawing bounds into out. For a vertical list (orientation 1) the header
     * sits right above firstVisibleChild but never above the top padding (counted only with
     * clipToPadding) plus its top offset; horizontal lists apply the same rule to the left edge.
     * Example: child top 30, no margin, header height 40, bottom offset 8 gives 30 - 0 - 40 - 8 =
     * -18. With padding 16 and top offset 4 the floor is 20, so top becomes 20 and the header
     * stays pinned.
     */
    public final void getHeaderOffsets(Rect out, RecyclerView view, View header, View firstVisibleChild, boolean shouldPin) {
        int leftMargin;
        int topMargin;
        int left;
        int top;
        this.orientationHelper.getClass();
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        StickyHeadersValidator.validateLayoutManager(layoutManager);
        int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        this.rectHelper.getItemOffsets(this.headerRect, header);
        // Margins are read only from MarginLayoutParams; any other layout params count as zero
        // margin.
        if (firstVisibleChild.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) firstVisibleChild.getLayoutParams();
            leftMargin = params.leftMargin;
            topMargin = params.topMargin;
        } else {
            topMargin = 0;
            leftMargin = 0;
        }
        if (orientation == 1) {
            left = (firstVisibleChild.getLeft() - leftMargin) + this.headerRect.left;
            int headerTop = ((firstVisibleChild.getTop() - topMargin) - header.getHeight()) - this.headerRect.bottom;
            RecyclerView.LayoutManager verticalLayoutManager = view.getLayoutManager();
            Objects.requireNonNull(verticalLayoutManager);
            top = Math.max(headerTop, (verticalLayoutManager.getClipToPadding() ? view.getPaddingTop() : 0) + this.headerRect.top);
        } else {
            top = (firstVisibleChild.getTop() - topMargin) + this.headerRect.top;
            int headerLeft = ((firstVisibleChild.getLeft() - leftMargin) - header.getWidth()) - this.headerRect.right;
            RecyclerView.LayoutManager horizontalLayoutManager = view.getLayoutManager();
            Objects.requireNonNull(horizontalLayoutManager);
            left = Math.max(headerLeft, (horizontalLayoutManager.getClipToPadding() ? view.getPaddingLeft() : 0) + this.headerRect.left);
        }
        out.set(left, top, header.getWidth() + left, header.getHeight() + top);
        // Without pinning, the header keeps the position computed above.
        if (!shouldPin) {
            return;
        }
        // findFirstChildBelow runs shouldPin, which overwrites headerRect, so headerRect is
        // refilled before each later read.
        View childBelow = findFirstChildBelow(header, view);
        int childPosition;
        if (childBelow != null) {
            childPosition = view.getChildAdapterPosition(childBelow);
        } else {
            childPosition = RecyclerView.NO_POSITION;
        }
        // If there is no child below the header, or that child has no adapter position yet, out is
        // left unchanged.
        if (childPosition == RecyclerView.NO_POSITION) {
            return;
        }
        this.orientationHelper.getClass();
        RecyclerView.LayoutManager reverseLayoutManager = view.getLayoutManager();
        StickyHeadersValidator.validateLayoutManager(reverseLayoutManager);
        boolean reverseLayout = ((LinearLayoutManager) reverseLayoutManager).getReverseLayout();
        // The push-back only applies when that child starts a new header group; position 0 is
        // excluded.
        if (childPosition > 0 && isHeaderPosition(childPosition, reverseLayout)) {
            View nextHeader = this.adapterHelper.createItemView(view, childPosition);
            // After these two calls, headerRect holds the incoming header's offsets and childRect
            // holds the current header's offsets.
            this.rectHelper.getItemOffsets(this.headerRect, nextHeader);
            this.rectHelper.getItemOffsets(this.childRect, header);
            this.orientationHelper.getClass();
            RecyclerView.LayoutManager orientationLayoutManager = view.getLayoutManager();
            StickyHeadersValidator.validateLayoutManager(orientationLayoutManager);
            if (((LinearLayoutManager) orientationLayoutManager).getOrientation() == 1) {
                int nextHeaderTop = ((childBelow.getTop() - this.headerRect.bottom) - nextHeader.getHeight()) - this.headerRect.top;
                int paddingTop = view.getPaddingTop() + header.getBottom();
                Rect childOffsets = this.childRect;
                // If the incoming header still starts at or beyond the current header's bottom
                // plus padding and offsets, the two headers do not touch and out is kept as it is.
                if (nextHeaderTop >= childOffsets.top + paddingTop + childOffsets.bottom) {
                    return;
                }
            } else {
                int nextHeaderLeft = ((childBelow.getLeft() - this.headerRect.right) - nextHeader.getWidth()) - this.headerRect.left;
                int paddingLeft = view.getPaddingLeft() + header.getRight();
                Rect childOffsets = this.childRect;
                if (nextHeaderLeft >= childOffsets.left + paddingLeft + childOffsets.right) {
                    return;
                }
            }
            // The child below is looked up again, and its header view and offsets are rebuilt
            // before the final shift is worked out.
            View secondChildBelow = findFirstChildBelow(header, view);
            int secondPosition;
            if (secondChildBelow != null) {
                secondPosition = view.getChildAdapterPosition(secondChildBelow);
            } else {
                secondPosition = -1;
            }
            View secondHeader = this.adapterHelper.createItemView(view, secondPosition);
            this.orientationHelper.getClass();
            RecyclerView.LayoutManager secondLayoutManager = view.getLayoutManager();
            StickyHeadersValidator.validateLayoutManager(secondLayoutManager);
            int secondOrientation = ((LinearLayoutManager) secondLayoutManager).getOrientation();
            this.rectHelper.getItemOffsets(this.headerRect, secondHeader);
            this.rectHelper.getItemOffsets(this.childRect, header);
            if (secondOrientation == 1) {
                RecyclerView.LayoutManager paddingLayoutManager = view.getLayoutManager();
                Objects.requireNonNull(paddingLayoutManager);
                Rect childOffsets = this.childRect;
                int paddingTop = (paddingLayoutManager.getClipToPadding() ? view.getPaddingTop() : 0) + childOffsets.top + childOffsets.bottom;
                int secondHeaderTop = (secondChildBelow.getTop() - secondHeader.getHeight()) - this.headerRect.bottom;
                Rect headerOffsets = this.headerRect;
                // Example: no padding or offsets, second child top 60, its header height 40,
                // current header height 40. secondHeaderTop = 20 and offset = 20 - 40 = -20, which
                // is below the 0 threshold, so out.top moves up by 20 and the incoming header
                // pushes this one up.
                int offset = ((secondHeaderTop - headerOffsets.top) - header.getHeight()) - paddingTop;
                if (offset < paddingTop) {
                    out.top += offset;
                    return;
                }
                return;
            }
            RecyclerView.LayoutManager paddingLayoutManager = view.getLayoutManager();
            Objects.requireNonNull(paddingLayoutManager);
            Rect childOffsets = this.childRect;
            int paddingLeft = (paddingLayoutManager.getClipToPadding() ? view.getPaddingLeft() : 0) + childOffsets.left + childOffsets.right;
            int secondHeaderLeft = (secondChildBelow.getLeft() - secondHeader.getWidth()) - this.headerRect.right;
            Rect headerOffsets = this.headerRect;
            // Horizontal counterpart: the same arithmetic on left edges and widths shifts
            // out.left.
            int offset = ((secondHeaderLeft - headerOffsets.left) - header.getWidth()) - paddingLeft;
            if (offset < paddingLeft) {
                out.left += offset;
            }
        }
    }

    /**
     * Decides whether position starts a header group. It needs a non-negative header id, and it
     * must either come first in layout order (index 0, or the last index when reverseLayout) or
     * have a different header id from the item before it (position - 1 normally, position + 1 when
     * reversed). Example with ids [5, 5, 7], not reversed: position 0 is first, so true; position
     * 1 matches 5, so false; position 2 differs from 5, so true.
     */
    public final boolean isHeaderPosition(int position, boolean reverseLayout) {
        long neighbourId;
        // Out-of-range positions, including -1 for an unbound child, are never headers.
        if (position < 0 || position >= this.layoutInfo.getItemCount()) {
            return false;
        }
        ChatMessageAdapter chatMessageAdapter = (ChatMessageAdapter) this.layoutInfo;
        long positionId = chatMessageAdapter.getHeaderId(position);
        if (positionId < 0) {
            return false;
        }
        int step = reverseLayout ? 1 : -1;
        int neighbour = position + step;
        if (neighbour >= 0 && neighbour < this.layoutInfo.getItemCount()) {
            neighbourId = chatMessageAdapter.getHeaderId(neighbour);
        } else {
            // A missing neighbour gets -1, which never equals a valid non-negative id, so the item
            // counts as a group start.
            neighbourId = -1;
        }
        if (position == (reverseLayout ? this.layoutInfo.getItemCount() - 1 : 0) || positionId != neighbourId) {
            return true;
        }
        return false;
    }

    /**
     * False when getChildAdapterPosition reports -1, or when createItemView for that position is not the same object as
     * headerView. Also false when the item starts beyond the header's far edge plus its offsets.
     */
    public final boolean shouldPin(RecyclerView recyclerView, View listItem, View headerView, int orientation) {
        // The cast requires RecyclerView.LayoutParams, so listItem must be a direct child of the
        // RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) listItem.getLayoutParams();
        // Fills the shared headerRect with the header's offsets, replacing whatever a caller had
        // stored there.
        this.rectHelper.getItemOffsets(this.headerRect, headerView);
        int position = recyclerView.getChildAdapterPosition(listItem);
        // The identity test compares references, so an equal but separate view counts as a
        // different header.
        if (position == RecyclerView.NO_POSITION || this.adapterHelper.createItemView(recyclerView, position) != headerView) {
            return false;
        }
        if (orientation == 1) {
            int top = listItem.getTop() - layoutParams.topMargin;
            int bottom = headerView.getBottom();
            Rect rect = this.headerRect;
            // Example, vertical: header bottom 50 with offsets top 4 and bottom 8 gives a limit of
            // 62; an item whose top minus margin is 62 still counts as under the header, and 63
            // does not.
            if (top > bottom + rect.bottom + rect.top) {
                return false;
            }
        } else {
            int left = listItem.getLeft() - layoutParams.leftMargin;
            int right = headerView.getRight();
            Rect rect = this.headerRect;
            if (left > right + rect.right + rect.left) {
                return false;
            }
        }
        // On acceptance, records this item's header id. If a holder is set and its enabled flag is
        // false, it calls touchHandler.fadeOutStickyHeader(true) and sets enabled to true.
        this.headerId = this.adapterHelper.getAdapter().getHeaderId(position);
        ChatCallback3 chatCallback3 = this.headerHolder;
        if (!(chatCallback3 == null || ((StickyHeaderDecoration) chatCallback3).enabled)) {
            ((StickyHeaderDecoration) chatCallback3).touchHandler.fadeOutStickyHeader(true);
            ((StickyHeaderDecoration) chatCallback3).enabled = Boolean.TRUE;
        }
        return true;
    }
}
