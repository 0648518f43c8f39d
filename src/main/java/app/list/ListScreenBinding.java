/*
 * Binds the list screen layout by looking up each required child view by id under the root and
 * keeping it in a public final field, with the root ConstraintLayout also serving as container.
 * bind runs the lookups in a fixed order inside a labelled block. The first lookup that returns
 * null breaks out while id still holds that view's id, and the id is turned into a resource name
 * for the exception message. Callers get either a fully populated binding or a
 * NullPointerException.
 */
package app.list;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;
import ru.telvolin.design.Search;

import feedsearch2.Strings;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ComposeView composeBottom;

    @NonNull
    public final ComposeView composeTop;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Search searchBar;

    /**
     * Parameter order differs from field order (composeTop comes before button, for instance), so
     * a new argument must be placed by its position in the call inside bind, not by the order of
     * the fields.
     */
    private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView composeTop,
            @NonNull ComposeView composeBottom, @NonNull ConstraintLayout container,
            @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
            @NonNull Button button, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull Search searchBar) {
        this.rootView = rootView;
        this.button = button;
        this.composeBottom = composeBottom;
        this.composeTop = composeTop;
        this.container = container;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        int id;
        // The label lets every missing-view check jump to the one error path. id is always
        // assigned just before its lookup, so after a break it names the view that failed.
        // Example: if composeTop is found but composeBottom is not, id equals
        // Strings.composeBottomId at the break.
        missingId: {
            id = Strings.composeTopId;
            ComposeView composeTop = ViewBindings.findChildViewById(rootView, id);
            if (composeTop == null) {
                break missingId;
            }

            id = Strings.composeBottomId;
            ComposeView composeBottom = ViewBindings.findChildViewById(rootView, id);
            if (composeBottom == null) {
                break missingId;
            }

            // The container is the root itself, so it has no lookup and no null check. A root that
            // is not a ConstraintLayout throws ClassCastException here instead of the missing-view
            // error.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = Strings.guidelineStartId;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = Strings.guidelineEndId;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = Strings.buttonId;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = Strings.progressBarId;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = Strings.recyclerViewId;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = Strings.searchBarId;
            Search searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            return new ListScreenBinding((ConstraintLayout) rootView, composeTop, composeBottom,
                    container, guidelineStart, guidelineEnd, button, progressBar, recyclerView,
                    searchBar);
        }
        // getResourceName gives the full package:type/entry name of the failing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
