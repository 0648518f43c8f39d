/*
 * Binds a frame layout whose only looked-up child is a title label. inflate builds a detached
 * view, and inflateWithParent can use a parent for layout parameters and can attach the view to
 * it. Both go through bind, which checks for the label before wrapping the root.
 */
package app.binding.main;

import app.media.MainIds;
import app.media.MainLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleFrameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    public final TextView label;

    private TitleFrameBinding(
            @NonNull FrameLayout rootFrame,
            @NonNull TextView label) {
        this.rootFrame = rootFrame;
        this.label = label;
    }

    @NonNull
    public static TitleFrameBinding bind(@NonNull View rootView) {
        // A missing label throws a NullPointerException naming the title label resource. The root
        // is cast to FrameLayout only after the label is found.
        int id = MainIds.titleLabel;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new TitleFrameBinding((FrameLayout) rootView, label);
    }

    @NonNull
    public static TitleFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false gives a view with no container layout parameters, so whoever
        // adds it later must provide them.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static TitleFrameBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, then added by hand, so attachToParent true requires a
        // non-null parent.
        View rootView = inflater.inflate(MainLayouts.titleFrame, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootFrame;
    }
}
