/*
 * Binds a frame layout whose one required child is a text label. inflate produces a view with no
 * parent, while inflateWithParent can use a parent for layout parameters and can attach the view
 * to it. Both inflate methods end in bind, which finds the label and wraps it together with the
 * root.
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

public final class CaptionFrameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    public final TextView label;

    private CaptionFrameBinding(
            @NonNull FrameLayout rootFrame,
            @NonNull TextView label) {
        this.rootFrame = rootFrame;
        this.label = label;
    }

    @NonNull
    public static CaptionFrameBinding bind(@NonNull View rootView) {
        // Fails fast: a missing label throws a NullPointerException naming the label resource. The
        // root is cast to FrameLayout only after the label is found.
        int id = MainIds.captionLabel;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new CaptionFrameBinding((FrameLayout) rootView, label);
    }

    @NonNull
    public static CaptionFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout parameters from a container, so the
        // caller must supply them when adding it. The false flag keeps the null parent from ever
        // reaching addView.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static CaptionFrameBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and then added by hand, so attachToParent true requires
        // a non-null parent.
        View rootView = inflater.inflate(MainLayouts.captionFrame, parent, false);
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
