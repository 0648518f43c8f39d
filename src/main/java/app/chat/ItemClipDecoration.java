/*
 * Draws a view onto a RecyclerView canvas at a given position. When the layout manager clips to
 * padding, the view is clipped to the list's padded area. Item offsets from the
 * SpacingItemDecoration narrow that clip on the right for vertical lists and at the bottom for
 * horizontal ones. The canvas is saved first and restored last, so the clip and translation do not
 * affect later drawing.
 */
package app.chat;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public final class ItemClipDecoration {
    /**
     * Reused on every draw; its contents are overwritten on each call.
     */
    public final Rect clipRect = new Rect();
    public final StickyHeadersValidator layoutHelper;
    public final SpacingItemDecoration rectCalculator;

    public ItemClipDecoration(StickyHeadersValidator stickyHeadersValidator, SpacingItemDecoration spacingItemDecoration) {
        this.layoutHelper = stickyHeadersValidator;
        this.rectCalculator = spacingItemDecoration;
    }

    public final void drawDecoration(RecyclerView recyclerView, Canvas canvas, View view, Rect rect) {
        canvas.save();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Throws NullPointerException if the RecyclerView has no layout manager.
        Objects.requireNonNull(layoutManager);
        if (layoutManager.getClipToPadding()) {
            Rect rect2 = this.clipRect;
            this.rectCalculator.getItemOffsets(rect2, view);
            this.layoutHelper.getClass();
            RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
            StickyHeadersValidator.validateLayoutManager(layoutManager2);
            int right;
            int bottom;
            // Clip to the padded area, minus the item offset on the side that matches the orientation
            if (((LinearLayoutManager) layoutManager2).getOrientation() == 1) {
                right = recyclerView.getWidth() - recyclerView.getPaddingRight() - rect2.right;
                bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
            } else {
                right = recyclerView.getWidth() - recyclerView.getPaddingRight();
                bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom() - rect2.bottom;
            }
            // Overwrites the item offsets that were read into the same rect with the final clip
            // bounds.
            rect2.set(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), right, bottom);
            canvas.clipRect(this.clipRect);
        }
        // rect supplies the draw position; after the translation the view draws at its own origin.
        canvas.translate(rect.left, rect.top);
        view.draw(canvas);
        canvas.restore();
    }
}
