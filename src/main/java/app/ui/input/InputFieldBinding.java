/*
 * Gives typed access to the six children of a LinearLayout-rooted input field: label, icon, edit
 * text, hint, an inner container and error text. Both inflate overloads build the view from a
 * layout id and pass it to bind. bind finds each child by id in a fixed order and either returns
 * the filled binding or throws, naming the first id that was missing.
 */
package app.ui.input;

import app.res.ids2.IdRes;
import app.res.ids2.LayoutResIds;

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
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final AppCompatEditText inputField;
    @NonNull
    public final TextView hintView;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final TextView errorView;

    private InputFieldBinding(@NonNull LinearLayout rootView, @NonNull TextView labelView, @NonNull ImageView iconView,
                              @NonNull AppCompatEditText inputField, @NonNull TextView hintView,
                              @NonNull LinearLayout containerLayout, @NonNull TextView errorView) {
        this.rootLayout = rootView;
        this.labelView = labelView;
        this.iconView = iconView;
        this.inputField = inputField;
        this.hintView = hintView;
        this.containerLayout = containerLayout;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static InputFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputFieldBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the layout's own root rather than the
        // parent, which bind needs; parent still supplies layout params. Attaching is then done by
        // hand, and a true flag with a null parent fails in addView with NullPointerException.
        View root = inflater.inflate(LayoutResIds.firstId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputFieldBinding bind(@NonNull View rootView) {
        // Holds the id under lookup, so a break leaves it naming the missing child.
        int id;
        missingId:
        {
            id = IdRes.labelId;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = IdRes.iconId;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = IdRes.inputId;
            AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = IdRes.hintId;
            TextView hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = IdRes.containerId;
            LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = IdRes.errorId;
            TextView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; casting the root throws
            // ClassCastException if it is not a LinearLayout.
            return new InputFieldBinding((LinearLayout) rootView, labelView, iconView, inputField, hintView, containerLayout, errorView);
        }
        // Only a break lands here; the missing id's resource name is put into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
