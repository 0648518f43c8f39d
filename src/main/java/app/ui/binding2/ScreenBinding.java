/*
 * Binds an inflated screen layout to typed view fields. bind looks up each required child by id in
 * a fixed order and builds the binding only if every lookup succeeds; the first missing child ends
 * the search with a NullPointerException naming that child's resource. The root view, cast to
 * ConstraintLayout, fills both the private root returned by getRoot and the public contentLayout
 * field.
 */
package app.ui.binding2;

import ru.dortavo.mtsliveapp.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;
import ru.telvolin.design.NavBar;


public final class ScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final NavBar navBar;

    /**
     * Private so instances come only from bind, after every view has been found.
     */
    private ScreenBinding(
            @NonNull final ConstraintLayout rootLayout,
            @NonNull final Button actionButton,
            @NonNull final ConstraintLayout contentLayout,
            @NonNull final Guideline startGuideline,
            @NonNull final Guideline endGuideline,
            @NonNull final ImageView iconView,
            @NonNull final TextView titleView,
            @NonNull final NavBar navBar
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.iconView = iconView;
        this.titleView = titleView;
        this.navBar = navBar;
    }

    @NonNull
    public static ScreenBinding bind(@NonNull final View root) {
        // id is set before each lookup, so when one fails it still holds the missing view's id for
        // the exception message.
        int id = R.id.actionButton;
        // A view with this id but of another type makes the cast throw ClassCastException instead
        // of reaching the error below.
        final Button actionButton = (Button) ViewBindings.findChildViewById(root, id);
        if (actionButton != null) {
            // The root needs no lookup, but it must be a ConstraintLayout or this cast throws.
            final ConstraintLayout contentLayout = (ConstraintLayout) root;
            id = R.id.startGuideline;
            final Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(root, id);
            if (startGuideline != null) {
                id = R.id.endGuideline;
                final Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(root, id);
                if (endGuideline != null) {
                    id = R.id.iconView;
                    final ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, id);
                    if (iconView != null) {
                        id = R.id.titleView;
                        final TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
                        if (titleView != null) {
                            id = R.id.navBar;
                            final NavBar navBar = (NavBar) ViewBindings.findChildViewById(root, id);
                            if (navBar != null) {
                                return new ScreenBinding(
                                        contentLayout,
                                        actionButton,
                                        contentLayout,
                                        startGuideline,
                                        endGuideline,
                                        iconView,
                                        titleView,
                                        navBar
                                );
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, e.g. if iconView is absent, id was last set to
        // R.id.iconView, so the message names that resource.
        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id)
        );
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
