/*
 * Gives typed access to a layout with a ConstraintLayout root holding an icon and two text views.
 * inflate builds the view from a layout id, optionally adds it to the parent, and hands it to
 * bind. bind looks up the three children in order and throws, naming the first missing one.
 */
package app.ui.screen;

import app.dlcs.MenuResIds;
import app.dlcs.ScreenIdRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    private ItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
                        @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootLayout = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the item's own root, which
        // bind casts; parent only supplies layout params, and attaching afterwards needs a
        // non-null parent.
        View root = inflater.inflate(MenuResIds.thirdId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBinding bind(@NonNull View rootView) {
        int id;
        // Set before each lookup, so on a break id is the child that was absent.
        missingId:
        {
            id = ScreenIdRes.itemIconId;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ScreenIdRes.itemTitleId;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ScreenIdRes.itemSubtitleId;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // Needs the root to be a ConstraintLayout; otherwise the cast throws
            // ClassCastException.
            return new ItemBinding((ConstraintLayout) rootView, iconView, titleView, subtitleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
