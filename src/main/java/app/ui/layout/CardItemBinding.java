/*
 * Gives typed access to the card item layout's views. inflate builds the view tree from
 * R.layout.card_item, optionally adds it to a parent, then hands it to bind; bind looks up each
 * required child by id and either builds the binding or throws naming the first id it could not
 * find. The root view itself also serves as the container field, and getRoot returns it.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dortavo.mtsliveapp.R;

import ru.telvolin.design.Button;
import ru.telvolin.design.IconButton;

/**
 * ViewBinding for CardItemLayout.
 */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final IconButton playButton;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Same object as container: bind passes the cast root for both arguments.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind, which inflate also calls.
     */
    private CardItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull IconButton playButton,
            @NonNull Button actionButton,
            @NonNull ConstraintLayout container,
            @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline,
            @NonNull ImageView imageView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.playButton = playButton;
        this.actionButton = actionButton;
        this.container = container;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so that when a lookup fails the code after the
        // labeled block can name that exact id in the error.
        int missingId;

        // Labeled block: any failed lookup breaks out to the throw below, and only a complete set
        // of views reaches the return inside it.
        missing:
        {
            missingId = R.id.card_item_play_button;
            // findChildViewById returns null when no child has this id, which is what sends
            // control to the error path.
            IconButton playButton = (IconButton) ViewBindings.findChildViewById(rootView, missingId);
            if (playButton == null) {
                break missing;
            }

            missingId = R.id.card_item_action_button;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, missingId);
            if (actionButton == null) {
                break missing;
            }

            // The root is cast rather than looked up, so it has no id check; a root that is not a
            // ConstraintLayout fails here with ClassCastException instead of the missing-view
            // error.
            ConstraintLayout container = (ConstraintLayout) rootView;
            missingId = R.id.card_item_start_guideline;
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, missingId);
            if (startGuideline == null) {
                break missing;
            }

            missingId = R.id.card_item_end_guideline;
            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, missingId);
            if (endGuideline == null) {
                break missing;
            }

            missingId = R.id.card_item_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (imageView == null) {
                break missing;
            }

            missingId = R.id.card_item_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (titleText == null) {
                break missing;
            }

            missingId = R.id.card_item_subtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (subtitleText == null) {
                break missing;
            }

            // container appears twice: first as the private root, then as the public container
            // field.
            return new CardItemBinding(
                    container,
                    playButton,
                    actionButton,
                    container,
                    startGuideline,
                    endGuideline,
                    imageView,
                    titleText,
                    subtitleText
            );
        }

        // Example: if the title lookup fails, missingId still equals R.id.card_item_title, so the
        // message carries that resource's name rather than a bare number.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static CardItemBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes inflate return the new root itself rather than parent, while parent
        // still supplies layout params; attaching is then done by hand.
        View rootView = inflater.inflate(R.layout.card_item, parent, false);
        // parent may be null only when attachToParent is false; with true and a null parent,
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(rootView);
        }

        // bind runs on the fresh root whether or not it was attached, so the same missing-view
        // check applies to both paths.
        return bind(rootView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
