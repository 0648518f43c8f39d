/*
 * Wraps a LinearLayout-rooted input layout with typed references to its title, icon and
 * AppCompatEditText. inflate builds the tree from R.layout.inputFieldLayout and delegates to bind,
 * which finds each child by ID and throws on the first one missing. Callers that already hold an
 * inflated view can call bind directly. The root is stored both as rootView and as container.
 */
package app.ui.binding;

import ru.dortavo.mtsliveapp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputFieldBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatEditText inputField;

    private InputFieldBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView titleView,
            @NonNull ImageView iconView,
            @NonNull LinearLayout container,
            @NonNull AppCompatEditText inputField
    ) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.container = container;
        this.inputField = inputField;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // This single-argument form inflates with no parent and no attach, so the root gets no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputFieldBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attach
    ) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which bind needs, and attaching is then done by hand. With attach true, parent must be
        // non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.inputFieldLayout, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputFieldBinding bind(@NonNull View view) {
        int id = R.id.titleId;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleView == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.iconId;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconView == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        // The cast comes after the title and icon lookups, so a view that is not a LinearLayout
        // fails here with ClassCastException.
        LinearLayout root = (LinearLayout) view;
        id = R.id.inputId;
        AppCompatEditText inputField = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
        if (inputField == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        // root fills both rootView and container, so the two fields are one object.
        return new InputFieldBinding(root, titleView, iconView, root, inputField);
    }
}
