/*
 * Binds a frame layout that holds one required subtitle label. inflate builds the view without a
 * parent, and inflateWithParent can take a parent for layout parameters and can attach the view to
 * it. Either path ends in bind, which finds the label and pairs it with the root.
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

public final class SubtitleFrameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    public final TextView label;

    private SubtitleFrameBinding(
            @NonNull FrameLayout rootFrame,
            @NonNull TextView label) {
        this.rootFrame = rootFrame;
        this.label = label;
    }

    @NonNull
    public static SubtitleFrameBinding bind(@NonNull View rootView) {
        // If the label is absent, this throws a NullPointerException naming the subtitle label
        // resource. The FrameLayout cast of the root happens only after the label has been found.
        int id = MainIds.subtitleLabel;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new SubtitleFrameBinding((FrameLayout) rootView, label);
    }

    @NonNull
    public static SubtitleFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null and false yields a detached view with no container layout parameters, and
        // keeps the null parent away from addView.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SubtitleFrameBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand below, so attachToParent true requires
        // a non-null parent.
        View rootView = inflater.inflate(MainLayouts.subtitleFrame, parent, false);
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
