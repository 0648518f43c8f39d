/*
 * Fills an item's offset rectangle from the configured top and bottom values and from the view's
 * margins.
 */
package app.chat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class SpacingItemDecoration {
   public final int bottom;
   public final int top;

   // -1 for either offset means the view's own margin is used.
   public SpacingItemDecoration(int bottom, int top) {
      this.bottom = bottom;
      this.top = top;
   }

   public void getItemOffsets(Rect outRect, View view) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      // Without margin layout params there are no margins to read, so all four offsets become
      // zero, even when top or bottom was set.
      if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
         ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)layoutParams;
         int bottomOffset = this.bottom;
         // Example: bottom 8 gives an offset of 8, while bottom -1 with a bottom margin of 12
         // gives 12.
         if (bottomOffset == -1) {
            bottomOffset = marginParams.bottomMargin;
         }

         int topValue = this.top;
         int topOffset = topValue;
         if (topValue == -1) {
            topOffset = marginParams.topMargin;
         }

         // Left and right always come from the margins; only top and bottom can be configured.
         int leftOffset = marginParams.leftMargin;
         outRect.set(leftOffset, topOffset, marginParams.rightMargin, bottomOffset);
      } else {
         outRect.set(0, 0, 0, 0);
      }

   }
}
