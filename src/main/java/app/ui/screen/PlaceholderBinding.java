/*
 * Wraps an inflated placeholder view so that list code can treat it as a ViewBinding. The
 * constructor is private, so instances come only from inflate or bind.
 */
package app.ui.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.dortavo.mtsliveapp.R;

/**
 * Binds the list's loading placeholder row (R.layout.design_list_placeholder), a plain block with no
 * views to look up.
 */
public final class PlaceholderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private PlaceholderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the view take the parent's layout params without being
        // attached. It is added only when asked, so attachToParent true with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.design_list_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderBinding bind(@NonNull View rootView) {
        // Fails early with a named message for callers that ignore the NonNull annotation.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new PlaceholderBinding(rootView);
    }
}
