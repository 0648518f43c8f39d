package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import q2.a_2;
import q2.b_2;

import ru.telvolin.design.Button;
import ru.telvolin.design.NavBar;

import screen.ScreenViewIds;

/**
 * Holds the views of one inflated screen. Instances come only from bind(), which guarantees every
 * field is non-null.
 */
public final class ScreenBinding implements a_2 {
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
        // id is reassigned before each lookup, so the exception names the first view that came
        // back null. Later views are not checked.
        int id = ScreenViewIds.actionButton;
        final Button actionButton = (Button) b_2.a(root, id);
        if (actionButton != null) {
            // The root view itself is cast here, so a root that is not a ConstraintLayout fails
            // with ClassCastException.
            final ConstraintLayout contentLayout = (ConstraintLayout) root;
            id = ScreenViewIds.startGuideline;
            final Guideline startGuideline = (Guideline) b_2.a(root, id);
            if (startGuideline != null) {
                id = ScreenViewIds.endGuideline;
                final Guideline endGuideline = (Guideline) b_2.a(root, id);
                if (endGuideline != null) {
                    id = ScreenViewIds.iconView;
                    final ImageView iconView = (ImageView) b_2.a(root, id);
                    if (iconView != null) {
                        id = ScreenViewIds.titleView;
                        final TextView titleView = (TextView) b_2.a(root, id);
                        if (titleView != null) {
                            id = ScreenViewIds.navBar;
                            final NavBar navBar = (NavBar) b_2.a(root, id);
                            if (navBar != null) {
                                // The same root object fills both rootLayout and contentLayout, so
                                // getRoot() and contentLayout are one view.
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
        // Reached whenever any lookup above returns null. The message resolves the last id tried
        // to its resource name.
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
