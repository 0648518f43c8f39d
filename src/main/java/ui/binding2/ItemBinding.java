/*
 * View binding for a list item layout whose root is a ConstraintLayout holding a badge, an icon
 * button, an image and two text views. inflate builds the layout detached, optionally adds it to
 * the parent, then hands the root to bind. bind looks up each child by id and fails fast with the
 * name of the first one missing, so callers get either a fully populated binding or an exception.
 */
package ui.binding2;

import ru.dortavo.mtsliveapp.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.telvolin.design.Badge;
import ru.telvolin.design.IconButton;


public final class ItemBinding implements ViewBinding {
    @NonNull
    public final Badge badge;
    @NonNull
    public final IconButton actionButton;
    @NonNull
    public final ShapeableImageView imageView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    private ItemBinding(@NonNull ConstraintLayout rootView, @NonNull Badge badge, @NonNull IconButton actionButton,
            @NonNull ShapeableImageView imageView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.badge = badge;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ItemBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a lookup returns null it still holds that
        // view's id. For example, if the badge is found but the action button is not, the message
        // names the action button's id.
        int id = R.id.ITEM_BADGE;
        Badge badge = (Badge) ViewBindings.findChildViewById(rootView, id);
        if (badge != null) {
            id = R.id.ITEM_ACTION_BUTTON;
            IconButton actionButton = (IconButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = R.id.ITEM_IMAGE_VIEW;
                ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = R.id.ITEM_TITLE_TEXT;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.ITEM_SUBTITLE_TEXT;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // The root is cast only after every child has been found; a root that
                            // is not a ConstraintLayout throws ClassCastException here.
                            return new ItemBinding((ConstraintLayout) rootView, badge, actionButton, imageView, titleText, subtitleText);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the resource name of that id is used in the thrown
        // NullPointerException.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes inflate return the layout's own root rather than the
        // parent, which bind needs. The parent still supplies layout params, and it must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.ITEM, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
