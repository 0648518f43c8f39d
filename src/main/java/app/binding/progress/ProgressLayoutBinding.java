/*
 * Binds an onboarding progress layout, a ConstraintLayout root holding a close button, guidelines,
 * an image, a Layer helper, four progress bars and two texts, into typed final fields. inflate
 * inflates the layout without attaching it, optionally adds it to the parent, and then passes the
 * inflated view to bind. bind runs ten lookups in fixed order and casts the root itself as the
 * content layout. The first missing id ends the search with a NullPointerException naming that
 * resource.
 */
package app.binding.progress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.IconButton;

public final class ProgressLayoutBinding implements ViewBinding {
    /**
     * Returns the inflated or supplied root as a ConstraintLayout; it is the same object as
     * contentLayout.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IconButton closeButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final Layer progressLayer;
    @NonNull
    public final ProgressBar progressBarOne;
    @NonNull
    public final ProgressBar progressBarTwo;
    @NonNull
    public final ProgressBar progressBarThree;
    @NonNull
    public final ProgressBar progressBarFour;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Private and built only by bind, where rootView and contentLayout receive the same object;
     * the four ProgressBar parameters are positional, so their order must match bind's call.
     */
    private ProgressLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull IconButton closeButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline,
            @NonNull ImageView imageView,
            @NonNull Layer progressLayer,
            @NonNull ProgressBar progressBarOne,
            @NonNull ProgressBar progressBarTwo,
            @NonNull ProgressBar progressBarThree,
            @NonNull ProgressBar progressBarFour,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.imageView = imageView;
        this.progressLayer = progressLayer;
        this.progressBarOne = progressBarOne;
        this.progressBarTwo = progressBarTwo;
        this.progressBarThree = progressBarThree;
        this.progressBarFour = progressBarFour;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Uses findChildViewById, which searches rootView's descendants; every non-null result is
     * kept, and the first null skips to the error path.
     */
    @NonNull
    public static app.binding.progress.ProgressLayoutBinding bind(@NonNull android.view.View rootView) {
        // Holds the id of the latest lookup, so the exception can report the view that was
        // missing.
        int id;

        missingId: {
            // The lookup order sets which id is reported when several are missing; closeButton is
            // checked before anything else, even before the root cast.
            id = onboarding.ProgressIds.closeButton;
            IconButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // Casting after the closeButton lookup means a root of another type throws
            // ClassCastException only if closeButton was found.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = onboarding.ProgressIds.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = onboarding.ProgressIds.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = onboarding.ProgressIds.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // A Layer is a ConstraintLayout helper, yet it is found by id like any other view, and
            // it must be present or binding fails.
            id = onboarding.ProgressIds.progressLayer;
            Layer progressLayer = ViewBindings.findChildViewById(rootView, id);
            if (progressLayer == null) {
                break missingId;
            }

            // Each of the four bars is looked up separately, so a layout with only three of these
            // ids fails on progressBarFour.
            id = onboarding.ProgressIds.progressBarOne;
            ProgressBar progressBarOne = ViewBindings.findChildViewById(rootView, id);
            if (progressBarOne == null) {
                break missingId;
            }

            id = onboarding.ProgressIds.progressBarTwo;
            ProgressBar progressBarTwo = ViewBindings.findChildViewById(rootView, id);
            if (progressBarTwo == null) {
                break missingId;
            }

            id = onboarding.ProgressIds.progressBarThree;
            ProgressBar progressBarThree = ViewBindings.findChildViewById(rootView, id);
            if (progressBarThree == null) {
                break missingId;
            }

            id = onboarding.ProgressIds.progressBarFour;
            ProgressBar progressBarFour = ViewBindings.findChildViewById(rootView, id);
            if (progressBarFour == null) {
                break missingId;
            }

            id = onboarding.ProgressIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = onboarding.ProgressIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed; contentLayout fills both the root and
            // the content slots.
            return new app.binding.progress.ProgressLayoutBinding(
                    contentLayout, // rootView
                    closeButton,
                    contentLayout,
                    startGuideline,
                    endGuideline,
                    imageView,
                    progressLayer,
                    progressBarOne,
                    progressBarTwo,
                    progressBarThree,
                    progressBarFour,
                    titleText,
                    subtitleText
            );
        }
        // Turns the failing id into its resource name; getResourceName throws
        // Resources.NotFoundException for an id the resources do not know.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with attachToRoot set to false, so parent only supplies layout parameters. The view
     * is added by hand only when attachToParent is true, and bind then receives the inflated view
     * rather than parent. Unlike the avatar card's inflate, parent is not checked here.
     */
    @NonNull
    public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(
                onboarding.ProgressLayoutIds.progressLayout,
                parent,
                false
        );

        // Adding the view after inflation has the same effect as letting the inflater attach it,
        // while keeping root as the value that is bound and returned.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
