/*
 * View binding for a list screen whose root is a LinearLayoutCompat holding an app bar, a button,
 * a content layout, a coordinator, a recycler view inside a swipe refresh layout, a title and a
 * nav bar. inflate creates the layout detached, optionally adds it to the parent, then calls bind.
 * bind resolves the children in a fixed order and throws on the first one missing. The container
 * field is not looked up; it is the root itself, so container and getRoot return the same view.
 */
package ui.binding2;

import ru.dortavo.mtsliveapp.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.telvolin.design.Button;
import ru.telvolin.design.NavBar;


public final class ListScreenBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Button button;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final LinearLayoutCompat container;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final NavBar navBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    private final LinearLayoutCompat rootView;
    @NonNull
    public final TextView titleText;

    private ListScreenBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppBarLayout appBar, @NonNull Button button,
            @NonNull ConstraintLayout contentLayout, @NonNull CoordinatorLayout coordinator, @NonNull LinearLayoutCompat container,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView titleText,
            @NonNull NavBar navBar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.button = button;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.container = container;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.navBar = navBar;
    }

    /**
     * Inflates the list screen layout (list_screen) and binds it; attached to the parent only when
     * attachToParent is true.
     */
    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation makes the returned view the layout's root, which bind expects; with
        // attachToParent true the parent must be non-null and receives the view afterwards.
        View root = inflater.inflate(R.layout.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // id is rewritten before each lookup, so after a failed lookup it names the view that was
        // missing. For example, if the app bar, button and content layout are found but the
        // coordinator is not, the exception names the coordinator's id.
        int id = R.id.LIST_APP_BAR;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.LIST_BUTTON;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = R.id.LIST_CONTENT_LAYOUT;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = R.id.LIST_COORDINATOR;
                    CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
                    if (coordinator != null) {
                        // The container is the root cast directly, with no child lookup, so id is
                        // left unchanged; a root that is not a LinearLayoutCompat throws
                        // ClassCastException here, before the remaining lookups run.
                        LinearLayoutCompat container = (LinearLayoutCompat) rootView;
                        id = R.id.LIST_RECYCLER_VIEW;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.LIST_REFRESH_LAYOUT;
                            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                            if (refreshLayout != null) {
                                id = R.id.LIST_TITLE_TEXT;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = R.id.LIST_NAV_BAR;
                                    NavBar navBar = (NavBar) ViewBindings.findChildViewById(rootView, id);
                                    if (navBar != null) {
                                        // The same root view is passed twice, once as rootView and
                                        // once as container.
                                        return new ListScreenBinding(container, appBar, button, contentLayout, coordinator, container,
                                                recyclerView, refreshLayout, titleText, navBar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the resource name of the id in hand becomes part of
        // the NullPointerException message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        // Returns the same object as the container field.
        return this.rootView;
    }
}
