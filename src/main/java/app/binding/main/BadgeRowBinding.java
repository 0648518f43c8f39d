/*
 * Wraps the badge-row layout's icon and two text views in final fields, looked up once when the
 * binding is built. inflate creates the row, optionally adds it to a parent, and delegates to
 * bind. bind checks the three children in a fixed order and returns a binding only when every one
 * is found.
 */
package app.binding.main;

import app.media.MainIds;
import app.media.MainLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BadgeRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    private BadgeRowBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView icon,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static BadgeRowBinding bind(@NonNull View rootView) {
        // Each lookup runs only if the previous one succeeded, and id is updated before it. On
        // failure, id therefore names the first missing child; for example, with no icon present,
        // the message names MainIds.badgeIcon and the text lookups never run.
        int id = MainIds.badgeIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = MainIds.badgePrimaryText;
            TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText != null) {
                id = MainIds.badgeSecondaryText;
                TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (secondaryText != null) {
                    // This cast requires the layout's root to be a LinearLayout; any other root
                    // throws a ClassCastException instead of reporting a missing view.
                    return new BadgeRowBinding((LinearLayout) rootView, icon, primaryText, secondaryText);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static BadgeRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters, with attachment left false. The addView
        // call below does the attaching, so attachToParent true needs a non-null parent.
        View rootView = inflater.inflate(MainLayouts.badgeRow, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
