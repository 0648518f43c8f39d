/*
 * Binds a layout whose root is itself a TextView, so there are no children to look up; inflate
 * builds it from a layout id and hands the root to bind.
 */
package app.ui.screen;

import app.dlcs.MenuResIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextBinding implements ViewBinding {
    @NonNull
    private final TextView rootLayout;

    private TextBinding(@NonNull TextView rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MenuResIds.secondId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextBinding bind(@NonNull View rootView) {
        // With no child lookups, this null check is the only validation besides the cast below,
        // which throws ClassCastException for a non-TextView root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new TextBinding((TextView) rootView);
    }
}
