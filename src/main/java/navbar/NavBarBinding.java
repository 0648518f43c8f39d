/*
 * Binds a ConstraintLayout-rooted layout to typed references: three guidelines, a nested card
 * binding for the toolbar, a frame container, a NavBar and a WebView. bind() looks each child up
 * by id in a fixed order and builds the object only once every lookup has succeeded. The first
 * miss ends the chain and throws a NullPointerException naming that id. The constructor is
 * private, so bind() is the only way to obtain an instance, and getRoot() returns the view passed
 * to it.
 */
package navbar;

import app.di2.NavBarIds;
import app.ui.card2.CardBinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ru.telvolin.design.NavBar;

public final class NavBarBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Private, and reached only through getRoot().
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final Guideline centerGuideline;

    @NonNull
    public final Guideline rightGuideline;

    /**
     * Holds a binding rather than a raw view, so the toolbar's own children are reached through
     * it.
     */
    @NonNull
    public final CardBinding toolbar;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final NavBar navBar;

    @NonNull
    public final WebView webView;

    private NavBarBinding(
        final ConstraintLayout rootView,
        final Guideline leftGuideline, Guideline centerGuideline, Guideline rightGuideline, CardBinding toolbar, FrameLayout container, NavBar navBar, WebView webView
    ) {
        this.rootView = rootView;
        this.leftGuideline = leftGuideline;
        this.centerGuideline = centerGuideline;
        this.rightGuideline = rightGuideline;
        this.toolbar = toolbar;
        this.container = container;
        this.navBar = navBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavBarBinding bind(@NonNull View rootView) {
        // Each lookup updates id so the error below names the first missing view.
        int id;
        id = NavBarIds.leftGuideline;

        // findChildViewById searches beneath rootView, not rootView itself, and yields null when
        // the id is absent. The cast assumes the view found has the expected type.
        Guideline leftGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (leftGuideline != null) {
            id = NavBarIds.centerGuideline;

            Guideline centerGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (centerGuideline != null) {
                id = NavBarIds.rightGuideline;

                Guideline rightGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (rightGuideline != null) {
                    id = NavBarIds.toolbar;
                    View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        // The toolbar view is wrapped in its own binding before the remaining
                        // lookups, so a failure inside CardBinding.bind surfaces before the
                        // container and later views are checked.
                        CardBinding binding_toolbar = CardBinding.bind(toolbar);
                        id = NavBarIds.container;

                        FrameLayout container = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (container != null) {
                            id = NavBarIds.navBar;

                            NavBar navBar = (NavBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (navBar != null) {
                                id = NavBarIds.webView;
                                WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (webView != null) {
                                    // Casting rootView to ConstraintLayout throws
                                    // ClassCastException if the layout root is another type, even
                                    // when all children were found.
                                    return new NavBarBinding((ConstraintLayout) rootView, leftGuideline, centerGuideline, rightGuideline, binding_toolbar, container, navBar, webView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, if the container is missing, id still
        // holds NavBarIds.container, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
