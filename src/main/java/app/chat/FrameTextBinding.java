/*
 * View binding for a FrameLayout that must contain a TextView. bind looks the text view up and
 * fails at once if it is absent.
 */
package app.chat;

import ru.dortavo.mtsliveapp.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameTextBinding implements ViewBinding {
   public final FrameLayout rootLayout;
   public final TextView text;

   public FrameTextBinding(FrameLayout rootLayout, TextView text) {
      this.rootLayout = rootLayout;
      this.text = text;
   }

   public static FrameTextBinding bind(View view) {
      int textId = R.id.text;
      // findChildViewById searches only the view's children, not the view itself. A non-group view
      // yields null.
      TextView textView = (TextView)ViewBindings.findChildViewById(view, textId);
      if (textView == null) {
         // The exception message names the resource entry of the missing ID.
         String resourceName = view.getResources().getResourceName(textId);
         StringBuilder message = new StringBuilder();
         message.append("Missing required view with ID: ");
         message.append(resourceName);
         throw new NullPointerException(message.toString());
      } else {
         // The root must be a FrameLayout, or this cast throws ClassCastException.
         return new FrameTextBinding((FrameLayout)view, textView);
      }
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }

    // The name by which the adapter reads the system message's text.
    public TextView getMessageText() {
        return text;
    }
}
