/*
 * Holds the info-row layout's icon and its primary and secondary text views, found once when the
 * binding is built. inflate creates the row, optionally attaches it, and passes it to bind. bind
 * looks up the three children in order and throws on the first that is absent. The constructor is
 * private, so bind is the only way to create an instance.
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

public final class InfoRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    private InfoRowBinding(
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
    public static InfoRowBinding bind(@NonNull View rootView) {
        // id always holds the id of the most recent lookup, so the failure path can report which
        // child was missing. For example, if the primary text is absent, id is
        // MainIds.infoPrimaryText and the secondary lookup is skipped.
        int id = MainIds.infoIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = MainIds.infoPrimaryText;
            TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText != null) {
                id = MainIds.infoSecondaryText;
                TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (secondaryText != null) {
                    // The root must be a LinearLayout; another root type throws a
                    // ClassCastException here, even though all three children were found.
                    return new InfoRowBinding((LinearLayout) rootView, icon, primaryText, secondaryText);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static InfoRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout parameters without attaching the view. Attaching
        // happens only through addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View rootView = inflater.inflate(MainLayouts.infoRow, parent, false);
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
