/*
 * Binds a layout whose root is itself a TextView; inflate builds R.layout.textItem, and bind only
 * checks for null and casts the root, with no child lookups.
 */
package viewbinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.dortavo.mtsliveapp.R;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TextViewBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Same object as the root, from the single cast in bind.
     */
    @NonNull
    public final TextView textView;

    private TextViewBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextViewBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                          android.view.ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false, as addView is called on it
        // otherwise.
        android.view.View root = inflater.inflate(R.layout.textItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextViewBinding bind(@NonNull android.view.View rootView) {
        // A non-null root of another type is not caught here and fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) rootView;
        return new TextViewBinding(textView, textView);
    }
}
