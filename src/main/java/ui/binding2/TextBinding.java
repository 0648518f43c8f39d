/*
 * View binding for a layout whose root is itself a single TextView, so there are no children to
 * look up and bind just wraps the root.
 */
package ui.binding2;

import ru.dortavo.mtsliveapp.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


public final class TextBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private TextBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static TextBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Any root that is not a TextView throws ClassCastException here.
        return new TextBinding((TextView) rootView);
    }

    @NonNull
    public static TextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.TEXT, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }
}
