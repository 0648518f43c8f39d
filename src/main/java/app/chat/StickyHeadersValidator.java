/*
 * Checks that sticky headers get a LinearLayoutManager and throws IllegalStateException otherwise.
 */
package app.chat;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class StickyHeadersValidator {
   public static void validateLayoutManager(RecyclerView.LayoutManager layoutManager) {
      // A null manager also fails the instanceof test and throws.
      if (!(layoutManager instanceof LinearLayoutManager)) {
         throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
      }
   }
}
