/*
 * Wraps a layout whose root view is itself a ComposeView, so getRoot and the composeView field
 * return the same object. inflate builds the view from ResourceKeys.secondKey and hands it to
 * bind, which rejects null and casts the root.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import feedsearch2.ResourceKeys;

public final class ComposeHostBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;

    @NonNull
    public final ComposeView composeView;

    private ComposeHostBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeHostBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself, so parent must be non-null when attachToParent is
        // true, because addView is then called on it directly.
        View root = inflater.inflate(ResourceKeys.secondKey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposeHostBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the layout's root is not a ComposeView.
        ComposeView composeView = (ComposeView) rootView;

        return new ComposeHostBinding((ComposeView) rootView, composeView);
    }
}
