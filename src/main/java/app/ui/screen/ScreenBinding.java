/*
 * Gives typed access to a screen whose FrameLayout root holds an app bar, a coordinator layout, an
 * icon, a badge, a navigation bar, a progress bar and a recycler view. There is no inflate here:
 * callers pass an already built view to bind. bind finds seven children by id in a fixed order and
 * either constructs the binding or throws, naming the first missing id. The binding only stores
 * references and does not touch the views.
 */
package app.ui.screen;

import app.dlcs.ScreenIdRes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge;
import ru.telvolin.design.NavBar;

public final class ScreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Not looked up as a child: bind passes the root view here, so this is the same object getRoot
     * returns.
     */
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final MtsCashBackBadge badgeView;
    @NonNull
    public final NavBar navBar;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;

    private ScreenBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
                          @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout contentLayout,
                          @NonNull ImageView iconView, @NonNull MtsCashBackBadge badgeView, @NonNull NavBar navBar,
                          @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootView;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.navBar = navBar;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ScreenBinding bind(@NonNull View rootView) {
        // Assigned before every lookup; after a break it still holds the id that found nothing,
        // which is what the error reports.
        int id;
        missingId:
        {
            // Lookup order matters only for the error: with several children missing, the one
            // earliest in this sequence is the one reported.
            id = ScreenIdRes.appBarId;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ScreenIdRes.coordinatorId;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = ScreenIdRes.iconId;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ScreenIdRes.badgeId;
            MtsCashBackBadge badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            id = ScreenIdRes.navBarId;
            NavBar navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            id = ScreenIdRes.progressBarId;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ScreenIdRes.recyclerViewId;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast twice, once for the private root and once as contentLayout; a root
            // that is not a FrameLayout fails with ClassCastException.
            return new ScreenBinding((FrameLayout) rootView, appBarLayout, coordinatorLayout, (FrameLayout) rootView,
                    iconView, badgeView, navBar, progressBar, recyclerView);
        }
        // Only a break reaches this; getResourceName turns the numeric id into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
