/*
 * View binding for the widget_surface_header layout, holding an icon button and a divider. Both
 * inflate overloads end in bind. bind finds the two children by ID, throws an exception naming the
 * first one missing, and casts the root to ConstraintLayout for getRoot.
 */
package app.ui.header;

import ru.dortavo.mtsliveapp.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.IconButton;

public final class IconButtonBinding implements ViewBinding {
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.surfaceIconButton, an ID that differs from the field name.
   */
  @NonNull
  public final IconButton iconButton;

  /**
   * Looked up under R.id.separator and kept as a plain View, so any view type under that ID is
   * accepted.
   */
  @NonNull
  public final View divider;

  private IconButtonBinding(@NonNull final ConstraintLayout rootView, @NonNull final IconButton iconButton,
      @NonNull final View divider) {
    this.rootView = rootView;
    this.iconButton = iconButton;
    this.divider = divider;
  }

  @NonNull
  public static IconButtonBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconButtonBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated unattached, then added manually. parent must be non-null when attachToParent is
    // true.
    final var root = inflater.inflate(R.layout.widget_surface_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconButtonBinding bind(@NonNull final View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.surfaceIconButton;
      final IconButton iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = R.id.separator;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast comes after both lookups; a root of another type throws ClassCastException here.
      return new IconButtonBinding((ConstraintLayout) rootView, iconButton, divider);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
