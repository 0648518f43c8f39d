/*
 * View binding that wraps a FrameLayout root and the chip child it must contain, which is found by
 * ID.
 */
package app.chat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import ru.telvolin.design.Chip;

public final class ChipBinding implements ViewBinding {
   public final FrameLayout rootLayout;
   public final Chip chip;

   public ChipBinding(FrameLayout rootLayout, Chip chip) {
      this.rootLayout = rootLayout;
      this.chip = chip;
   }

   /** Binds an answer row (layout answer_option): its root and the chip inside. */
   public static ChipBinding bind(View view) {
      Chip chip = view.findViewById(ru.dortavo.mtsliveapp.R.id.chip);
      // bind fails at once with a NullPointerException naming the resource, rather than returning
      // a binding with a null chip.
      if (chip == null) {
         throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ru.dortavo.mtsliveapp.R.id.chip));
      }
      // The view passed in must itself be a FrameLayout, or this cast throws ClassCastException.
      return new ChipBinding((FrameLayout) view, chip);
   }

   public FrameLayout getRootLayout() {
      return this.rootLayout;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
