/*
 * Holds typed references to the views of the image_text_row layout, whose root is a LinearLayout.
 * The inflate overloads create the view and pass it to bind. bind finds the image, title and
 * trailing container by ID and throws if any is missing, so each returned binding has all
 * references set.
 */
package ui.binding.layouts;

import ru.dortavo.mtsliveapp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leadingImage;

  @NonNull
  public final TextView rowTitle;

  @NonNull
  public final FrameLayout trailingView;

  private ImageTextRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView leadingImage,
      @NonNull TextView rowTitle, @NonNull FrameLayout trailingView) {
    this.rootView = rootView;
    this.leadingImage = leadingImage;
    this.rowTitle = rowTitle;
    this.trailingView = trailingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's own top view. It is added to parent only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.image_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    // Each step stores its ID here before the lookup, so a break leaves the ID of the failing view
    // for the message below.
    int id;
    missingId: {
      id = R.id.leading_image;
      ImageView leadingImage = ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = R.id.row_title;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      id = R.id.trailing_view;
      FrameLayout trailingView = ViewBindings.findChildViewById(rootView, id);
      if (trailingView == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed. The root must be a LinearLayout for the cast
      // to pass.
      return new ImageTextRowBinding((LinearLayout) rootView, leadingImage, rowTitle, trailingView);
    }
    // Builds the error text from the resource name of the missing ID, for example a message ending
    // in the trailing_view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
