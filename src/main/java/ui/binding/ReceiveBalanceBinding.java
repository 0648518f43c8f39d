/*
 * Holds typed references to the views of a ConstraintLayout screen: a ComposeView, a FrameLayout
 * container, start and end guidelines, and a custom Button. bind looks each one up by resource ID
 * under the given root and builds the binding only when all of them are found; getRoot returns the
 * layout itself.
 */
package ui.binding;

import ru.dortavo.mtsliveapp.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import ru.telvolin.design.Button;

public final class ReceiveBalanceBinding implements ViewBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Button button;

    @NonNull
    public final ComposeView composeView;

    /**
     * Private, so instances come only from bind after every child lookup has succeeded.
     */
    private ReceiveBalanceBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView composeView, @NonNull FrameLayout frameLayout, @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Button button) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.container = frameLayout;
        this.startGuideline = guideline;
        this.endGuideline = guideline2;
        this.button = button;
    }

    @NonNull
    public static ReceiveBalanceBinding bind(@NonNull View view) {
        // Lookups run in a fixed order and stop at the first view not found. id then still holds
        // that view's ID, so the exception below names the right resource.
        int id = R.id.composeView;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, id);
        if (composeView != null) {
            id = R.id.container;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (container != null) {
                id = R.id.startGuideline;
                Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                if (startGuideline != null) {
                    id = R.id.endGuideline;
                    Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (endGuideline != null) {
                        id = R.id.button;
                        Button button = (Button) ViewBindings.findChildViewById(view, id);
                        if (button != null) {
                            // The root view itself is cast to ConstraintLayout, so binding any
                            // other view type throws ClassCastException.
                            return new ReceiveBalanceBinding((ConstraintLayout) view, composeView, container, startGuideline, endGuideline, button);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message gives the resource name of the
        // first view that could not be found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
