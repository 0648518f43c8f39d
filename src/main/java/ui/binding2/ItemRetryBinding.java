/*
 * Wraps an inflated item_retry layout and keeps only its root, as no child is looked up by id.
 * inflate inflates without attaching, adds the root to the parent only when attachToParent is
 * true, and hands it to bind, which throws NullPointerException for a null root.
 */
package ui.binding2;

import ru.dortavo.mtsliveapp.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


/**
 * Binds the empty wishlist's feed button row (item_retry); the code uses only its root.
 */
public final class ItemRetryBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRetryBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ItemRetryBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemRetryBinding(rootView);
    }

    @NonNull
    public static ItemRetryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is called on it below.
        View root = inflater.inflate(R.layout.item_retry, parent, false);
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
