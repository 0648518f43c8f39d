/*
 * Binds a layout whose root is a single ImageView with no children to look up, so the same view
 * serves as both the root and the image. inflate creates the view and passes it to bind.
 */
package app.binding.main;

import app.media.MainLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageOnlyBinding implements ViewBinding {
    @NonNull
    private final ImageView rootImage;
    @NonNull
    public final ImageView image;

    private ImageOnlyBinding(@NonNull ImageView rootImage, @NonNull ImageView image) {
        this.rootImage = rootImage;
        this.image = image;
    }

    @NonNull
    public static ImageOnlyBinding bind(@NonNull View rootView) {
        // The explicit check turns a null argument into a NullPointerException labelled rootView.
        // A root that is not an ImageView fails at the cast below instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ImageView image = (ImageView) rootView;
        return new ImageOnlyBinding(image, image);
    }

    @NonNull
    public static ImageOnlyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand below, so attachToParent true requires
        // a non-null parent.
        View rootView = inflater.inflate(MainLayouts.imageOnly, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public ImageView getRoot() {
        return rootImage;
    }
}
