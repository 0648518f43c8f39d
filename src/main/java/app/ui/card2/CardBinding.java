/*
 * Gives typed access to a ConstraintLayout card holding a button, an icon and two text views. An
 * instance comes only from bind, which looks the four children up by id in a fixed order and
 * builds the binding from them. The private constructor just stores what bind found, and getRoot
 * hands back the layout bind received.
 */
package app.ui.card2;

import app.core.common.ViewIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;

public final class CardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    private CardBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
                        @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it names the child that was not found.
        int id;
        missingId:
        {
            id = ViewIds.firstViewId;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.secondViewId;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.thirdViewId;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.fourthViewId;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // All four children were found; the root itself is cast, so a view that is not a
            // ConstraintLayout throws ClassCastException here.
            return new CardBinding((ConstraintLayout) rootView, actionButton, iconView, titleView, subtitleView);
        }
        // Reached only by a break: the resource name of the first missing id goes into the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
