/*
 * Holds typed references to the views of the progress layout, whose root is a FrameLayout. inflate
 * creates the view and passes it to bind. bind finds four children by ID and uses the root itself
 * as the placeholder overlay. Any child that cannot be found makes bind throw, so every returned
 * binding has all six references.
 */
package ui.binding.layouts;

import ru.dortavo.mtsliveapp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout alertContainer;

  @NonNull
  public final FrameLayout placeholderOverlay;

  @NonNull
  public final ImageView progressCircle;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final TextView progressLabel;

  private ProgressBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout alertContainer,
      @NonNull FrameLayout placeholderOverlay, @NonNull ImageView progressCircle,
      @NonNull ProgressBar progressIndicator, @NonNull TextView progressLabel) {
    this.rootView = rootView;
    this.alertContainer = alertContainer;
    this.placeholderOverlay = placeholderOverlay;
    this.progressCircle = progressCircle;
    this.progressIndicator = progressIndicator;
    this.progressLabel = progressLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout's own top view. It is added to
    // parent only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so a break reports exactly which view was absent.
    int id;
    missingId: {
      id = R.id.alert_container;
      FrameLayout alertContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertContainer == null) {
        break missingId;
      }

      // placeholderOverlay is not searched for. It is the root cast to FrameLayout, and therefore
      // the same object as rootView.
      FrameLayout placeholderOverlay = (FrameLayout) rootView;

      id = R.id.progress_circle;
      ImageView progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.progress_label;
      TextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      // Runs only when alert container, circle, indicator and label were all found. rootView and
      // placeholderOverlay are the same view.
      return new ProgressBinding((FrameLayout) rootView, alertContainer, placeholderOverlay,
          progressCircle, progressIndicator, progressLabel);
    }
    // Resolves the failing ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
