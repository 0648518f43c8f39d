/*
 * Binds a view tree rooted at a ConstraintLayout to typed references for one icon button, one
 * image, one action button and two text views, so callers reach these children without repeated
 * lookups. bind resolves each child by resource ID in a fixed order and fails fast on the first
 * missing one. It then casts the given view itself to ConstraintLayout as the root, which getRoot
 * hands back. ScreenBinding calls bind on its footer subtree, so this binding also serves as a
 * nested part of that screen.
 */
package app.design.binding;

import ru.dortavo.mtsliveapp.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;
import ru.telvolin.design.IconButton;

public final class ButtonsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IconButton iconButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ButtonsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull IconButton iconButton,
            @NonNull ImageView image,
            @NonNull Button actionButton,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.iconButton = iconButton;
        this.image = image;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup searches beneath the given view with ViewBindings.findChildViewById. A missing
     * child raises NullPointerException naming the ID's resource name, so the error points at the
     * layout instead of a later null dereference. A child of the wrong widget class fails at its
     * cast with ClassCastException.
     */
    @NonNull
    public static ButtonsBinding bind(@NonNull View view) {
        // Lookups run in field order, so when several IDs are absent, the first one in this
        // sequence is the one reported.
        int id = R.id.buttonsIconButton;
        IconButton iconButton = (IconButton) ViewBindings.findChildViewById(view, id);
        if (iconButton == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.buttonsImage;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
        if (image == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.buttonsActionButton;
        Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.buttonsTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.buttonsSubtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        // The root cast happens only after all five children are found, so a view that is not a
        // ConstraintLayout gets past every lookup and fails here with ClassCastException.
        return new ButtonsBinding((ConstraintLayout) view, iconButton, image,
                actionButton, titleText, subtitleText);
    }
}
