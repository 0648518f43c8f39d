/*
 * View binding for a layout whose root is a CustomFlexBoxLayout. bind stores that one root in both
 * fields, so layoutFirst and layoutSecond are the same view.
 */
package app.chat;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ru.telvolin.support_chat.customviews.CustomFlexBoxLayout;

public final class FlexBoxLayoutBinding implements ViewBinding {
   public final CustomFlexBoxLayout layoutFirst;
   public final CustomFlexBoxLayout layoutSecond;

   public FlexBoxLayoutBinding(CustomFlexBoxLayout layoutFirst, CustomFlexBoxLayout layoutSecond) {
      this.layoutFirst = layoutFirst;
      this.layoutSecond = layoutSecond;
   }

   public static FlexBoxLayoutBinding bind(View rootView) {
      if(rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         // Throws ClassCastException if the root is any other view type.
         CustomFlexBoxLayout layout = (CustomFlexBoxLayout)rootView;
         return new FlexBoxLayoutBinding(layout, layout);
      }
   }

   @Override
   public final View getRoot() {
      return this.layoutFirst;
   }
}
