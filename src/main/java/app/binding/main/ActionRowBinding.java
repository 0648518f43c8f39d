/*
 * Holds typed references to the icon and the two text views of the action-row layout, so callers
 * can reach them without repeated lookups. inflate builds the layout and passes its root to bind,
 * which finds each child and wraps them in a binding. Code that already has the inflated row can
 * call bind directly. The constructor is private, so bind is the only way to build an instance.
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

public final class ActionRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    private ActionRowBinding(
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
    public static ActionRowBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null it still holds the
        // identifier that failed, and the thrown message names the first missing view. For
        // example, if the icon and primary text are present but the secondary text is not, the
        // message names the MainIds.actionSecondaryText resource.
        int id = MainIds.actionIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = MainIds.actionPrimaryText;
            TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText != null) {
                id = MainIds.actionSecondaryText;
                TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (secondaryText != null) {
                    // The root itself must be a LinearLayout; any other root type fails here with
                    // a ClassCastException rather than the missing-view message.
                    return new ActionRowBinding((LinearLayout) rootView, icon, primaryText, secondaryText);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActionRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets a non-null parent supply layout
        // parameters. Attaching is done separately below, so a true flag requires a non-null
        // parent.
        View rootView = inflater.inflate(MainLayouts.actionRow, parent, false);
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
