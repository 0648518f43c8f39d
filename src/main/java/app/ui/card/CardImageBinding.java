/*
 * View binding for the widget_image_cardview layout. inflate creates the view tree and passes its
 * root to bind, which finds each required child by ID, fails on the first one missing, and wraps
 * the found views in an immutable instance. Two pairs of public fields share the same objects:
 * avatarPlaceholderImageView is maskedImage and avatarTextView is title, so a change through
 * either name affects the same view. The root FrameLayout is reachable both through getRoot and as
 * frame.
 */
package app.ui.card;

import ru.dortavo.mtsliveapp.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.MaskedImageView;

public final class CardImageBinding implements ViewBinding {
  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the child found under R.id.card, typed as FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaskedImageView maskedImage;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Holds the child found under R.id.frame, typed as CardView.
   */
  @NonNull
  public final CardView card;

  /**
   * Same object as the root view, not a child lookup.
   */
  @NonNull
  public final FrameLayout frame;

  /** The image and text under the names Avatar reads (maskedImage and title). */
  @NonNull
  public final MaskedImageView avatarPlaceholderImageView;

  @NonNull
  public final TextView avatarTextView;

  private CardImageBinding(@NonNull final FrameLayout rootView, @NonNull final FrameLayout container,
      @NonNull final MaskedImageView maskedImage, @NonNull final AppCompatImageView icon,
      @NonNull final TextView title, @NonNull final CardView card, @NonNull final FrameLayout frame) {
    this.rootView = rootView;
    this.container = container;
    this.maskedImage = maskedImage;
    this.icon = icon;
    this.title = title;
    this.card = card;
    this.frame = frame;
    this.avatarPlaceholderImageView = maskedImage;
    this.avatarTextView = title;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent the inflated root is returned detached, and the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so bind receives the layout's own
    // root rather than the parent. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    final var root = inflater.inflate(R.layout.widget_image_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding bind(@NonNull final View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // id always holds the last ID tried, so after a break it names the view that was not found.
    // Lookups run in a fixed order, so only the first missing ID is reported: if icon and title
    // were both absent, the message would name icon.
    missingId: {
      id = R.id.card;
      final FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.maskedImage;
      final MaskedImageView maskedImage = ViewBindings.findChildViewById(rootView, id);
      if (maskedImage == null) {
        break missingId;
      }

      id = R.id.icon;
      final AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.frame;
      final CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a FrameLayout throws
      // ClassCastException here, and only after all five lookups succeed.
      final FrameLayout frame = (FrameLayout) rootView;

      return new CardImageBinding((FrameLayout) rootView, container, maskedImage, icon, title, card, frame);
    }
    // Turns the numeric ID back into its resource name, so the message names the missing view
    // rather than a number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
