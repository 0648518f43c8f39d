/*
 * Binds the main screen layout: a FrameLayout root holding an app bar, a coordinator, a cashback
 * badge, a list, a pull-to-refresh wrapper, a navigation bar and a footer. bind looks up seven
 * children by id beneath the root, casting each to its widget type, and returns a binding only
 * once all of them are found. FrameLayoutBinding calls this bind for its main screen child, so an
 * error raised here surfaces through that call.
 */
package viewbinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.dortavo.mtsliveapp.R;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class MainScreenBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;

    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

    /**
     * Not a child: bind casts the root view and stores it both here and as the root layout.
     */
    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ru.telvolin.cashback_sdk.ui.MtsCashBackBadge cashBackBadge;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final ru.telvolin.design.NavBar navBar;

    /**
     * Kept as a plain View, so any view type with the footer id is accepted.
     */
    @NonNull
    public final android.view.View footer;

    private MainScreenBinding(@NonNull FrameLayout rootLayout, @NonNull com.google.android.material.appbar.AppBarLayout appBar,
                              @NonNull androidx.coordinatorlayout.widget.CoordinatorLayout coordinator,
                              @NonNull FrameLayout contentFrame,
                              @NonNull ru.telvolin.cashback_sdk.ui.MtsCashBackBadge cashBackBadge,
                              @NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
                              @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh,
                              @NonNull ru.telvolin.design.NavBar navBar, @NonNull android.view.View footer) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.contentFrame = contentFrame;
        this.cashBackBadge = cashBackBadge;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.navBar = navBar;
        this.footer = footer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups run in the order app bar, coordinator, cashback badge, list, swipe refresh, nav bar,
     * footer; each runs only once all earlier ones found their view, and a found view of the wrong
     * type throws ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static MainScreenBinding bind(@NonNull android.view.View rootView) {
        // id holds the view being looked up; it names the missing one in the error
        int id = R.id.appBar;
        android.view.View appBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            com.google.android.material.appbar.AppBarLayout appBarLayout = (com.google.android.material.appbar.AppBarLayout) appBar;
            id = R.id.coordinator;
            android.view.View coordinator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coordinator != null) {
                androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout =
                        (androidx.coordinatorlayout.widget.CoordinatorLayout) coordinator;
                // The root is cast here, after the app bar and coordinator were found, so a root
                // that is not a FrameLayout fails only once those two lookups pass.
                FrameLayout contentFrame = (FrameLayout) rootView;
                id = R.id.cashBackBadge;
                android.view.View badge = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (badge != null) {
                    ru.telvolin.cashback_sdk.ui.MtsCashBackBadge cashBackBadge = (ru.telvolin.cashback_sdk.ui.MtsCashBackBadge) badge;
                    id = R.id.recyclerView;
                    android.view.View recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        androidx.recyclerview.widget.RecyclerView recyclerViewView =
                                (androidx.recyclerview.widget.RecyclerView) recyclerView;
                        id = R.id.swipeRefresh;
                        android.view.View swipeRefresh = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (swipeRefresh != null) {
                            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout =
                                    (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) swipeRefresh;
                            id = R.id.navBar;
                            android.view.View navBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (navBar != null) {
                                ru.telvolin.design.NavBar navBarView = (ru.telvolin.design.NavBar) navBar;
                                id = R.id.footer;
                                android.view.View footer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (footer != null) {
                                    return new MainScreenBinding(contentFrame, appBarLayout,
                                            coordinatorLayout, contentFrame, cashBackBadge,
                                            recyclerViewView, swipeRefreshLayout, navBarView, footer);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only a null lookup reaches this line, with id left at that lookup; if the nav bar is
        // absent, id was last set to R.id.navBar, its resource name is put in the message, and the
        // five views already found are dropped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
