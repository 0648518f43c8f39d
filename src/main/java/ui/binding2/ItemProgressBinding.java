/*
 * Wraps an inflated item_progress layout and keeps only its root, since no child view is looked
 * up. inflate always inflates detached and adds the root to the parent itself when asked, then
 * passes it to bind, which rejects a null root with NullPointerException.
 */
package ui.binding2;

import ru.dortavo.mtsliveapp.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


/**
 * Binds the empty wishlist's message row (item_progress); the code uses only its root.
 */
public final class ItemProgressBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemProgressBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ItemProgressBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemProgressBinding(rootView);
    }

    @NonNull
    public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the parent must be non-null, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.item_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
