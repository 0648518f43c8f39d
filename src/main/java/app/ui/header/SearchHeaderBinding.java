/*
 * View binding for the widget_search_header layout: a LinearLayout root holding an icon button, a
 * round action button, a search field, several text views, an animated text view and nested rows.
 * inflate creates the tree unattached and hands its root to bind. bind resolves fourteen children
 * by ID in a fixed order, stops at the first missing one with an exception naming it, and builds
 * an immutable instance. The root LinearLayout fills two fields: the private rootView returned by
 * getRoot and the public footerRow.
 */
package app.ui.header;

import ru.dortavo.mtsliveapp.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.IconButton;
import ru.telvolin.design.RoundButton;
import ru.telvolin.design.Search;
import ru.telvolin.design.utils.AnimatedTextView;

public final class SearchHeaderBinding implements ViewBinding {
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconButton iconButton;

  @NonNull
  public final TextView titleView;

  /**
   * Unlike footerRow, this is a child looked up under R.id.contentLayout, not the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RoundButton actionButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final TextView label;

  /**
   * Same object as the root view; bind casts it rather than looking it up.
   */
  @NonNull
  public final LinearLayout footerRow;

  /**
   * Search, RoundButton, IconButton and AnimatedTextView come from the imported design library. A
   * view of another type under the matching ID fails with ClassCastException at its assignment in
   * bind, not with the missing-view error.
   */
  @NonNull
  public final Search searchView;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AnimatedTextView animatedText;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final LinearLayout buttonRow;

  /**
   * Only bind calls this private constructor, passing the root both first and as footerRow.
   */
  private SearchHeaderBinding(@NonNull final LinearLayout rootView, @NonNull final IconButton iconButton,
      @NonNull final TextView titleView, @NonNull final ConstraintLayout contentLayout,
      @NonNull final RoundButton actionButton, @NonNull final TextView subtitle,
      @NonNull final TextView caption, @NonNull final LinearLayout headerRow,
      @NonNull final TextView label, @NonNull final LinearLayout footerRow,
      @NonNull final Search searchView, @NonNull final TextView counterText,
      @NonNull final TextView hintText, @NonNull final AnimatedTextView animatedText,
      @NonNull final FrameLayout badgeFrame, @NonNull final LinearLayout buttonRow) {
    this.rootView = rootView;
    this.iconButton = iconButton;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.subtitle = subtitle;
    this.caption = caption;
    this.headerRow = headerRow;
    this.label = label;
    this.footerRow = footerRow;
    this.searchView = searchView;
    this.counterText = counterText;
    this.hintText = hintText;
    this.animatedText = animatedText;
    this.badgeFrame = badgeFrame;
    this.buttonRow = buttonRow;
  }

  @NonNull
  public static SearchHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent the root comes back detached, and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root is always inflated unattached and added manually, so bind gets the layout root.
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    final var root = inflater.inflate(R.layout.widget_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderBinding bind(@NonNull final View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // id is reassigned before each lookup, so after a break it names the failing view. For
    // example, if label is missing, the exception names label's ID even when later views such as
    // searchView are missing too.
    missingId: {
      id = R.id.iconButton;
      final IconButton iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      final TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.actionButton;
      final RoundButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.caption;
      final TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.headerRow;
      final LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.label;
      final TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast sits mid-sequence. A root that is not a LinearLayout throws ClassCastException
      // here only after the first eight lookups succeed; a view missing among those eight is
      // reported first.
      final LinearLayout footerRow = (LinearLayout) rootView;

      id = R.id.searchView;
      final Search searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.counterText;
      final TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.hintText;
      final TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.animatedText;
      final AnimatedTextView animatedText = ViewBindings.findChildViewById(rootView, id);
      if (animatedText == null) {
        break missingId;
      }

      id = R.id.badgeFrame;
      final FrameLayout badgeFrame = ViewBindings.findChildViewById(rootView, id);
      if (badgeFrame == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      final LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and footerRow, which are therefore the same object.
      return new SearchHeaderBinding((LinearLayout) rootView, iconButton, titleView, contentLayout, actionButton, subtitle, caption, headerRow, label, footerRow, searchView, counterText, hintText, animatedText, badgeFrame, buttonRow);
    }
    // Converts the numeric ID to its resource name, so the message says which view is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
