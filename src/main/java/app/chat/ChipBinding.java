package app.chat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import ru.telvolin.design.Chip;

/**
 * View binding rooted at the FrameLayout. getRootLayout and getRoot return the same object.
 */
public final class ChipBinding implements ViewBinding {
   public final FrameLayout rootLayout;
   public final Chip chip;

   public ChipBinding(FrameLayout rootLayout, Chip chip) {
      this.rootLayout = rootLayout;
      this.chip = chip;
   }

   public FrameLayout getRootLayout() {
      return this.rootLayout;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
