/*
 * Draws sticky section headers over a chat RecyclerView and reserves room for them in the item
 * layout. initialize wires helpers that share one StickyHeadersValidator: ItemViewFactory builds a
 * header view for a position, StickyHeaderDecoration2 decides which positions carry a header and
 * where it sits, and ItemClipDecoration paints it. getItemOffsets runs during layout and pushes
 * each header-bearing item down, or right in a horizontal list, by the header size plus margins.
 * onDrawOver runs after the items are drawn, recolours each header label by whether it is pinned
 * and touched, and paints it. The layout manager is checked before every cast to
 * LinearLayoutManager.
 */
package app.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dk.ColorRes;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration implements ChatCallback3 {
    public ItemCounter adapter;
    public Context context;
    public HeaderFadeAnimator touchHandler;
    public ItemViewFactory headerViewCreator;
    public StickyHeaderDecoration2 headerPositioner;
    public ItemClipDecoration headerDrawer;
    public StickyHeadersValidator layoutUtils;
    public SpacingItemDecoration headerMargins;
    /**
     * Header bounds keyed by adapter position and kept between frames, so each header reuses one
     * Rect instead of allocating one on every draw.
     */
    public final SparseArray cachedRects = new SparseArray();
    /**
     * Scratch rect for header margins in getItemOffsets; it only holds the values from the latest
     * call.
     */
    public final Rect tempRect = new Rect();
    public Boolean enabled = Boolean.FALSE;

    public StickyHeaderDecoration(Context context, ChatMessageAdapter chatMessageAdapter, RecyclerView recyclerView, Integer num, Integer num2) {
        initialize(context, chatMessageAdapter, recyclerView, num, num2);
    }

    public final void initialize(Context context, ChatMessageAdapter adapter, RecyclerView view, Integer marginLeft, Integer marginRight) {
        // A null resource id gives -1 for that margin, which is passed on to SpacingItemDecoration
        // as it is; a non-null id is read as a pixel dimension.
        int iDimensionPixelSize = marginLeft != null ? view.getResources().getDimensionPixelSize(marginLeft.intValue()) : -1;
        int iDimensionPixelSize2 = marginRight != null ? view.getResources().getDimensionPixelSize(marginRight.intValue()) : -1;
        StickyHeadersValidator stickyHeadersValidator = new StickyHeadersValidator();
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(iDimensionPixelSize, iDimensionPixelSize2);
        // The drawer gets its own SpacingItemDecoration with -1 on both sides, separate from the
        // margins used for offsets.
        ItemClipDecoration itemClipDecoration = new ItemClipDecoration(stickyHeadersValidator, new SpacingItemDecoration(-1, -1));
        ItemViewFactory counter = new ItemViewFactory(adapter, stickyHeadersValidator);
        StickyHeaderDecoration2 stickyHeaderDecoration2 = new StickyHeaderDecoration2(adapter, counter, stickyHeadersValidator, spacingItemDecoration);
        this.adapter = adapter;
        this.headerViewCreator = counter;
        this.layoutUtils = stickyHeadersValidator;
        this.headerPositioner = stickyHeaderDecoration2;
        this.headerDrawer = itemClipDecoration;
        this.headerMargins = spacingItemDecoration;
        // Gives the positioner a reference back to this decoration before touchHandler is built
        // from that same positioner.
        stickyHeaderDecoration2.headerHolder = this;
        this.touchHandler = new HeaderFadeAnimator(counter, stickyHeaderDecoration2, view);
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        // A view with no adapter position gets no extra offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        StickyHeaderDecoration2 stickyHeaderDecoration2 = this.headerPositioner;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        StickyHeadersValidator.validateLayoutManager(layoutManager);
        if (stickyHeaderDecoration2.isHeaderPosition(position, ((LinearLayoutManager) layoutManager).getReverseLayout())) {
            View headerView = this.headerViewCreator.createItemView(parent, position);
            RecyclerView.LayoutManager layoutManager2 = parent.getLayoutManager();
            StickyHeadersValidator.validateLayoutManager(layoutManager2);
            int orientation = ((LinearLayoutManager) layoutManager2).getOrientation();
            Rect rect2 = this.tempRect;
            this.headerMargins.getItemOffsets(rect2, headerView);
            // LinearLayoutManager.VERTICAL is 1, so any other orientation puts the space on the
            // left. Example: a 40 px header with 8 px top and bottom margins sets rect.top to 56
            // in a vertical list.
            if (orientation != 1) {
                rect.left = headerView.getWidth() + rect2.left + rect2.right;
            } else {
                rect.top = headerView.getHeight() + rect2.top + rect2.bottom;
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        TextView textView;
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();
        // With no children or an empty adapter there is no header to draw, so the pass ends early.
        if (childCount <= 0) {
            return;
        }
        if (this.adapter.getItemCount() <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childAt);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            StickyHeaderDecoration2 stickyHeaderDecoration2 = this.headerPositioner;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            StickyHeadersValidator.validateLayoutManager(layoutManager);
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            Rect rect = stickyHeaderDecoration2.childRect;
            stickyHeaderDecoration2.rectHelper.getItemOffsets(rect, childAt);
            int top = orientation != 1 ? childAt.getLeft() : childAt.getTop();
            // z marks a pinned header: the child's leading edge (top, or left when horizontal) is
            // at or before the offset rectHelper writes into childRect, and the adapter gives the
            // child a header id of 0 or more. Example: a child at top -12 with an offset top of 56
            // and header id 3 is pinned.
            boolean z = top <= (orientation != 1 ? rect.left : rect.top) && ((ChatMessageAdapter) stickyHeaderDecoration2.layoutInfo).getHeaderId(position) >= 0L;
            if (!z) {
                RecyclerView.LayoutManager layoutManager1 = parent.getLayoutManager();
                StickyHeadersValidator.validateLayoutManager(layoutManager1);
                // A child that is neither pinned nor at a header position gets no header in this
                // pass.
                if (!this.headerPositioner.isHeaderPosition(position, ((LinearLayoutManager) layoutManager1).getReverseLayout())) {
                    continue;
                }
            }
            View headerView = this.headerViewCreator.createItemView(parent, position);
            SparseArray sparseArray = this.cachedRects;
            Rect rect3 = (Rect) sparseArray.get(position);
            if (rect3 == null) {
                rect3 = new Rect();
                sparseArray.put(position, rect3);
            }
            // Only a header that is a FrameLayout whose first child is a TextView gets its label
            // recoloured; any other header keeps its own colours.
            FrameLayout frameLayout = headerView instanceof FrameLayout ? (FrameLayout) headerView : null;
            if (frameLayout == null || frameLayout.getChildCount() <= 0 || !(frameLayout.getChildAt(0) instanceof TextView)) {
                textView = null;
            } else {
                textView = (TextView) frameLayout.getChildAt(0);
            }
            if (textView != null) {
                StickyHeaderDecoration2 stickyHeaderDecoration22 = this.headerPositioner;
                boolean touching = false;
                // Only a pinned header can be touching, so a header drawn at its own position
                // keeps the normal colours.
                if (z) {
                    RecyclerView.LayoutManager layoutManager2 = parent.getLayoutManager();
                    StickyHeadersValidator.validateLayoutManager(layoutManager2);
                    boolean reverseLayout = ((LinearLayoutManager) layoutManager2).getReverseLayout();
                    // With five children and reverseLayout the walk visits 4, 3, 2, 1, 0;
                    // otherwise it goes from 0 upward, and the bounds test stops it at either end.
                    int step = reverseLayout ? -1 : 1;
                    // Walk the children from the top of the list until one meets the sticky header
                    for (int index = reverseLayout ? parent.getChildCount() - 1 : 0;
                            index >= 0 && index <= parent.getChildCount() - 1; index += step) {
                        View childAt2 = parent.getChildAt(index);
                        RecyclerView.LayoutManager layoutManager3 = parent.getLayoutManager();
                        StickyHeadersValidator.validateLayoutManager(layoutManager3);
                        if (stickyHeaderDecoration22.shouldPin(parent, childAt2, headerView,
                                ((LinearLayoutManager) layoutManager3).getOrientation())) {
                            touching = true;
                            break;
                        }
                    }
                }
                if (touching) {
                    ((GradientDrawable) textView.getBackground()).setColor(ContextCompat.getColor(this.context, ColorRes.headerActiveBackground));
                    textView.setTextColor(ContextCompat.getColor(this.context, ColorRes.headerActiveText));
                } else {
                    ((GradientDrawable) textView.getBackground()).setColor(ContextCompat.getColor(this.context, ColorRes.headerBackground));
                    textView.setTextColor(ContextCompat.getColor(this.context, ColorRes.headerText));
                }
            }
            // The positioner writes the header's bounds into the cached rect, with z passed on,
            // and the drawer then paints the header inside those bounds.
            this.headerPositioner.getHeaderOffsets(rect3, parent, headerView, childAt, z);
            this.headerDrawer.drawDecoration(parent, c, headerView, rect3);
        }
    }
}
