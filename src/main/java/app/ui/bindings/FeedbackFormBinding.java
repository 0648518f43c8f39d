/*
 * Binds an inflated form layout to typed fields. bind looks up each required child by id in a
 * fixed order and wraps the four option sub-layouts in RadioOptionsBinding. Only when every lookup
 * succeeds does it cast the root to ScrollView and build the instance. A failed lookup ends the
 * chain at once and throws a NullPointerException naming the missing id. The resulting object only
 * holds the references: getRoot returns the root scroll view, and every child field is final and
 * set once.
 */
package app.ui.bindings;

import ru.dortavo.mtsliveapp.R;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.telvolin.design.Button;
import ru.telvolin.design.EditText;
import ru.telvolin.design.Switch;
import ru.telvolin.design.Textarea;

/**
 * Instances come only from bind, since the constructor is private, and each one holds non-null
 * references to views found under the bound root.
 */
public final class FeedbackFormBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final EditText commentField;

    @NonNull
    public final Group attachmentGroup;

    @NonNull
    public final ShapeableImageView avatarImage;

    /**
     * A nested binding over an option block; that block's radio buttons, group and label were
     * already resolved when this binding was built.
     */
    @NonNull
    public final RadioOptionsBinding firstOptionBlock;

    @NonNull
    public final RadioOptionsBinding secondOptionBlock;

    @NonNull
    public final RadioOptionsBinding thirdOptionBlock;

    @NonNull
    public final RadioOptionsBinding fourthOptionBlock;

    @NonNull
    public final Switch notifySwitch;

    @NonNull
    public final Textarea messageTextarea;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView footerText;

    /**
     * Only stores references; all null checks run in bind before this is called, so no argument
     * reaches here as null.
     */
    private FeedbackFormBinding(
            @NonNull ScrollView rootView,
            @NonNull Button submitButton,
            @NonNull ConstraintLayout container,
            @NonNull EditText commentField,
            @NonNull Group attachmentGroup,
            @NonNull ShapeableImageView avatarImage,
            @NonNull RadioOptionsBinding firstOptionBlock,
            @NonNull RadioOptionsBinding secondOptionBlock,
            @NonNull RadioOptionsBinding thirdOptionBlock,
            @NonNull RadioOptionsBinding fourthOptionBlock,
            @NonNull Switch notifySwitch,
            @NonNull Textarea messageTextarea,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView hintText,
            @NonNull TextView labelText,
            @NonNull TextView counterText,
            @NonNull TextView errorText,
            @NonNull TextView footerText
    ) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.container = container;
        this.commentField = commentField;
        this.attachmentGroup = attachmentGroup;
        this.avatarImage = avatarImage;
        this.firstOptionBlock = firstOptionBlock;
        this.secondOptionBlock = secondOptionBlock;
        this.thirdOptionBlock = thirdOptionBlock;
        this.fourthOptionBlock = fourthOptionBlock;
        this.notifySwitch = notifySwitch;
        this.messageTextarea = messageTextarea;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.labelText = labelText;
        this.counterText = counterText;
        this.errorText = errorText;
        this.footerText = footerText;
    }

    /**
     * Returns the very view passed to bind, cast to ScrollView; it makes no copy and no new
     * lookup.
     */
    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Precondition: view is the form's root and is a ScrollView. Otherwise the final cast throws
     * ClassCastException, but only after all eighteen children have been found. The lookups run in
     * declared order and stop at the first miss, so views after a missing one are never searched.
     */
    @NonNull
    public static FeedbackFormBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, so a failed check leaves it pointing
        // at the missing view. For example, if commentField is absent, id is still
        // R.id.commentField when the throw below runs.
        int id = R.id.submitButton;
        Button submitButton = ViewBindings.findChildViewById(view, id);
        if (submitButton != null) {
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(view, id);
            if (container != null) {
                id = R.id.commentField;
                EditText commentField = ViewBindings.findChildViewById(view, id);
                if (commentField != null) {
                    id = R.id.attachmentGroup;
                    Group attachmentGroup = ViewBindings.findChildViewById(view, id);
                    if (attachmentGroup != null) {
                        id = R.id.avatarImage;
                        ShapeableImageView avatarImage = ViewBindings.findChildViewById(view, id);
                        if (avatarImage != null) {
                            id = R.id.firstOptionBlock;
                            // The block is fetched as a plain View and then handed to
                            // RadioOptionsBinding.bind. If any of the block's own children is
                            // missing, that nested call throws first, and the remaining lookups
                            // here are skipped.
                            View firstOptionView = ViewBindings.findChildViewById(view, id);
                            if (firstOptionView != null) {
                                RadioOptionsBinding firstOptionBlock = RadioOptionsBinding.bind(firstOptionView);
                                id = R.id.secondOptionBlock;
                                View secondOptionView = ViewBindings.findChildViewById(view, id);
                                if (secondOptionView != null) {
                                    RadioOptionsBinding secondOptionBlock = RadioOptionsBinding.bind(secondOptionView);
                                    id = R.id.thirdOptionBlock;
                                    View thirdOptionView = ViewBindings.findChildViewById(view, id);
                                    if (thirdOptionView != null) {
                                        RadioOptionsBinding thirdOptionBlock = RadioOptionsBinding.bind(thirdOptionView);
                                        id = R.id.fourthOptionBlock;
                                        View fourthOptionView = ViewBindings.findChildViewById(view, id);
                                        if (fourthOptionView != null) {
                                            RadioOptionsBinding fourthOptionBlock = RadioOptionsBinding.bind(fourthOptionView);
                                            id = R.id.notifySwitch;
                                            // The custom Switch, Textarea, Button and EditText
                                            // types are resolved with the same generic lookup; a
                                            // view with the id but an unrelated class would fail
                                            // at assignment with ClassCastException, not with the
                                            // missing-view exception.
                                            Switch notifySwitch = ViewBindings.findChildViewById(view, id);
                                            if (notifySwitch != null) {
                                                id = R.id.messageTextarea;
                                                Textarea messageTextarea = ViewBindings.findChildViewById(view, id);
                                                if (messageTextarea != null) {
                                                    id = R.id.titleText;
                                                    TextView titleText = ViewBindings.findChildViewById(view, id);
                                                    if (titleText != null) {
                                                        id = R.id.subtitleText;
                                                        TextView subtitleText = ViewBindings.findChildViewById(view, id);
                                                        if (subtitleText != null) {
                                                            id = R.id.hintText;
                                                            TextView hintText = ViewBindings.findChildViewById(view, id);
                                                            if (hintText != null) {
                                                                id = R.id.labelText;
                                                                TextView labelText = ViewBindings.findChildViewById(view, id);
                                                                if (labelText != null) {
                                                                    id = R.id.counterText;
                                                                    TextView counterText = ViewBindings.findChildViewById(view, id);
                                                                    if (counterText != null) {
                                                                        id = R.id.errorText;
                                                                        TextView errorText = ViewBindings.findChildViewById(view, id);
                                                                        if (errorText != null) {
                                                                            id = R.id.footerText;
                                                                            TextView footerText = ViewBindings.findChildViewById(view, id);
                                                                            if (footerText != null) {
                                                                                // Reached only when all eighteen children were
                                                                                // found; the cast to ScrollView happens here, at the
                                                                                // very end.
                                                                                return new FeedbackFormBinding(
                                                                                        (ScrollView) view,
                                                                                        submitButton,
                                                                                        container,
                                                                                        commentField,
                                                                                        attachmentGroup,
                                                                                        avatarImage,
                                                                                        firstOptionBlock,
                                                                                        secondOptionBlock,
                                                                                        thirdOptionBlock,
                                                                                        fourthOptionBlock,
                                                                                        notifySwitch,
                                                                                        messageTextarea,
                                                                                        titleText,
                                                                                        subtitleText,
                                                                                        hintText,
                                                                                        labelText,
                                                                                        counterText,
                                                                                        errorText,
                                                                                        footerText
                                                                                );
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to here. getResourceName turns the stored int id
        // into its resource name, so the message names the missing view instead of showing a raw
        // number.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
