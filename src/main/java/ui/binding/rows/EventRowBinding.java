/*
 * Holds typed references to the views of the event_row layout, whose root is a LinearLayout. The
 * inflate overloads create the view and pass it to bind. bind looks up five required children by
 * ID in a fixed order and stops at the first one that is absent, throwing with that view's
 * resource name. A returned binding therefore always has all five child references.
 */
package ui.binding.rows;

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

public final class EventRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView praiseLabel;

  @NonNull
  public final View rightSeparator;

  @NonNull
  public final ImageView ratingImage;

  @NonNull
  public final FrameLayout ratingView;

  @NonNull
  public final TextView ratingValue;

  private EventRowBinding(@NonNull LinearLayout rootView, @NonNull TextView praiseLabel,
      @NonNull View rightSeparator, @NonNull ImageView ratingImage,
      @NonNull FrameLayout ratingView, @NonNull TextView ratingValue) {
    this.rootView = rootView;
    this.praiseLabel = praiseLabel;
    this.rightSeparator = rightSeparator;
    this.ratingImage = ratingImage;
    this.ratingView = ratingView;
    this.ratingValue = ratingValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, so bind receives the row's own root. It is added to parent only
    // when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.event_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventRowBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here. After a break, this is the ID of the first view that
    // could not be found.
    int id;
    missingId: {
      // Lookups run in a fixed order: praise label, separator, rating image, rating view, rating
      // value. If two are missing, only the earlier one is reported.
      id = R.id.praise_label;
      TextView praiseLabel = ViewBindings.findChildViewById(rootView, id);
      if (praiseLabel == null) {
        break missingId;
      }

      id = R.id.right_separator;
      View rightSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rightSeparator == null) {
        break missingId;
      }

      id = R.id.rating_image;
      ImageView ratingImage = ViewBindings.findChildViewById(rootView, id);
      if (ratingImage == null) {
        break missingId;
      }

      id = R.id.rating_view;
      FrameLayout ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.rating_value;
      TextView ratingValue = ViewBindings.findChildViewById(rootView, id);
      if (ratingValue == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a LinearLayout or the cast
      // throws.
      return new EventRowBinding((LinearLayout) rootView, praiseLabel, rightSeparator, ratingImage,
          ratingView, ratingValue);
    }
    // Converts the missing ID to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
