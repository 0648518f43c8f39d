/*
 * Binds an already inflated cashback screen layout to typed fields, so callers reach its views
 * without repeated lookups. bind looks up each required child by id in a fixed order and casts it
 * to the expected view type. It hands the toolbar child to CardBinding.bind for a nested binding.
 * The first absent child stops the lookup and raises a NullPointerException that names that
 * child's resource, so bind never returns a partial binding. The root ConstraintLayout is stored
 * twice, as root and as contentLayout.
 */
package app.cashback.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge;
import ru.telvolin.design.NavBar;

import app.ui.card2.CardBinding;

import feedevent.CashbackViewIds;

public final class CashbackBinding implements ViewBinding {

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageView logo;

    @NonNull
    private final ConstraintLayout root;

    /**
     * A nested binding over the toolbar child, not a view itself.
     */
    @NonNull
    public final CardBinding toolbarBinding;

    @NonNull
    public final MtsCashBackBadge cashbackBadge;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final NavBar navBar;

    @NonNull
    public final View overlay;

    @NonNull
    public final WebView webView;

    /**
     * Private, so instances come only from bind, which checks every argument for null first.
     */
    private CashbackBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout frame,
                            @NonNull ImageView logo, @NonNull CardBinding toolbarBinding,
                            @NonNull MtsCashBackBadge cashbackBadge,
                            @NonNull ConstraintLayout contentLayout,
                            @NonNull ProgressBar progressBar, @NonNull NavBar navBar,
                            @NonNull View overlay, @NonNull WebView webView) {
        this.root = root;
        this.frame = frame;
        this.logo = logo;
        this.toolbarBinding = toolbarBinding;
        this.cashbackBadge = cashbackBadge;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.navBar = navBar;
        this.overlay = overlay;
        this.webView = webView;
    }

    /** The web page's snackbar anchor: the overlay over the page. */
    @NonNull
    public View getViewFeedeventAnchor() {
        return overlay;
    }

    /**
     * Returns the root ConstraintLayout, the same object held in contentLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout.
     */
    @NonNull
    public static CashbackBinding bind(@NonNull View rootView) {
        // Holds the id of the view being searched, so that after a break it names the child that
        // was missing.
        int id;
        // Leaving this labeled block by break skips the return and falls through to the
        // missing-view error below; reaching the return exits the method.
        missingId: {
            // The cast comes before any child search, so a root of another type fails with
            // ClassCastException rather than the missing-view error.
            ConstraintLayout rootView0 = (ConstraintLayout) rootView;
            id = CashbackViewIds.frame;
            // findChildViewById returns null when no child view carries the id, which sends
            // control to the error path.
            FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = CashbackViewIds.logo;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = CashbackViewIds.toolbar;
            // Kept as a plain View, because only the nested CardBinding needs its type.
            View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBinding == null) {
                break missingId;
            }
            // The toolbar subtree is bound separately by CardBinding, and its views are reached
            // through toolbarBinding.
            CardBinding toolbarBinding0 = CardBinding.bind(toolbarBinding);

            // No id is looked up for contentLayout; the root fills that slot at the return.
            id = CashbackViewIds.cashbackBadge;
            MtsCashBackBadge cashbackBadge = (MtsCashBackBadge) ViewBindings.findChildViewById(rootView, id);
            if (cashbackBadge == null) {
                break missingId;
            }

            id = CashbackViewIds.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = CashbackViewIds.navBar;
            NavBar navBar = (NavBar) ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            id = CashbackViewIds.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = CashbackViewIds.webView;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // the root layout also serves as the content layout
            return new CashbackBinding(rootView0, frame, logo, toolbarBinding0, cashbackBadge,
                    rootView0, progressBar, navBar, overlay, webView);
        }
        // getResourceName turns the stored id into its full package:type/entry name for the
        // message, and throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if the overlay child is missing, id still holds CashbackViewIds.overlay at
        // the break, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
