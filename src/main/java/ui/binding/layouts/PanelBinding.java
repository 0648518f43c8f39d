/*
 * Holds typed references to the views of the panel layout, whose root is a FrameLayout. The
 * inflate overloads create the view and hand it to bind. bind looks up four children by ID and
 * takes the fragment container from the root itself. Any missing child makes bind throw, so a
 * returned binding always has every field set.
 */
package ui.binding.layouts;

import ru.dortavo.mtsliveapp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionButtons;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout panelContent;

  @NonNull
  public final TextView titleLabel;

  private PanelBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actionButtons,
      @NonNull View divider, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout panelContent, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.divider = divider;
    this.fragmentContainer = fragmentContainer;
    this.panelContent = panelContent;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is never attached during inflation, so bind sees the panel root itself. It is added
    // to parent only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelBinding bind(@NonNull View rootView) {
    // Records the ID being looked up at each step, so that after a break it identifies the missing
    // view.
    int id;
    missingId: {
      id = R.id.action_buttons;
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // fragmentContainer is not looked up. It is the root view cast to FrameLayout, so it is the
      // same object as rootView and can never be the missing view.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.panel_content;
      LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Reached only once all four lookups have succeeded. rootView and fragmentContainer are
      // passed as the same object.
      return new PanelBinding((FrameLayout) rootView, actionButtons, divider, fragmentContainer,
          panelContent, titleLabel);
    }
    // Looks up the resource name of the last tried ID and puts it in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
