/*
 * View binding for the widget_simple_form layout, with five checkable options, three guidelines,
 * two icons, a submit button, an input field and two text views. inflate creates the tree
 * unattached and passes its root to bind. bind looks up each required child by ID in a fixed order
 * and stops at the first one not found, throwing an exception that names it. The root
 * ConstraintLayout is stored twice, as the private rootView returned by getRoot and as the public
 * contentLayout. No one-argument inflate exists, so callers pass parent explicitly, null when
 * there is none.
 */
package app.ui.form;

import ru.dortavo.mtsliveapp.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;
import ru.telvolin.design.EditText;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five options are CheckedTextView, so each keeps its own checked state; the binding tracks
   * no selection among them.
   */
  @NonNull
  public final CheckedTextView optionOne;

  @NonNull
  public final CheckedTextView optionTwo;

  @NonNull
  public final CheckedTextView optionThree;

  @NonNull
  public final CheckedTextView optionFour;

  @NonNull
  public final CheckedTextView optionFive;

  /**
   * Same object as the root view; bind casts the root rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The three guidelines are found by ID like the other children, so each must carry its ID in the
   * layout, or bind fails.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * leadingIcon and trailingIcon are looked up under their own IDs, and both are required.
   */
  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * Button and EditText are the imported design-library types, not the android.widget ones. A view
   * of another type under these IDs fails with ClassCastException at the assignment in bind, not
   * with the missing-view error.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Takes every view already resolved. Only bind calls this private constructor, passing the root
   * in both the first and seventh positions.
   */
  private FormBinding(@NonNull final ConstraintLayout rootView, @NonNull final CheckedTextView optionOne,
      @NonNull final CheckedTextView optionTwo, @NonNull final CheckedTextView optionThree,
      @NonNull final CheckedTextView optionFour, @NonNull final CheckedTextView optionFive,
      @NonNull final ConstraintLayout contentLayout, @NonNull final Guideline guidelineStart,
      @NonNull final Guideline guidelineCenter, @NonNull final Guideline guidelineEnd,
      @NonNull final ImageView leadingIcon, @NonNull final ImageView trailingIcon,
      @NonNull final Button submitButton, @NonNull final EditText inputField,
      @NonNull final TextView titleText, @NonNull final TextView messageText) {
    this.rootView = rootView;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.optionFive = optionFive;
    this.contentLayout = contentLayout;
    this.guidelineStart = guidelineStart;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root is inflated unattached and added manually afterwards. When attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    final var root = inflater.inflate(R.layout.widget_simple_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull final View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // id is reassigned before each lookup, so when a break jumps out, id still names the view that
    // failed. If optionThree and titleText were both missing, only optionThree would be reported.
    missingId: {
      id = R.id.optionOne;
      final CheckedTextView optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.optionTwo;
      final CheckedTextView optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.id.optionThree;
      final CheckedTextView optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = R.id.optionFour;
      final CheckedTextView optionFour = ViewBindings.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      id = R.id.optionFive;
      final CheckedTextView optionFive = ViewBindings.findChildViewById(rootView, id);
      if (optionFive == null) {
        break missingId;
      }

      // The cast comes after the five option lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only once those five views are found; if any of them is missing, the
      // missing-view error comes first.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.guidelineStart;
      final Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      final Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      final Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.leadingIcon;
      final ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.trailingIcon;
      final ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.submitButton;
      final Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.inputField;
      final EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.titleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      final TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // contentLayout is passed twice, filling both rootView and the public contentLayout field.
      return new FormBinding(contentLayout, optionOne, optionTwo, optionThree, optionFour, optionFive, contentLayout, guidelineStart, guidelineCenter, guidelineEnd, leadingIcon, trailingIcon, submitButton, inputField, titleText, messageText);
    }
    // Resolves the numeric ID to its resource name, so the message identifies the missing view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
