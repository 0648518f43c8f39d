/*
 * Binds a ConstraintLayout panel holding five child views of any type, which bind looks up by id
 * beneath the root in order, first to fifth. The root is cast before any lookup, and the binding
 * is built only when all five are found; the first missing one is named in a NullPointerException.
 */
package viewbinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.dortavo.mtsliveapp.R;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintPanelBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Same object as the root layout; bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * The five children are kept as plain Views, so bind applies no type check to them.
     */
    @NonNull
    public final android.view.View firstView;

    @NonNull
    public final android.view.View secondView;

    @NonNull
    public final android.view.View thirdView;

    @NonNull
    public final android.view.View fourthView;

    @NonNull
    public final android.view.View fifthView;

    private ConstraintPanelBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout container,
                                   @NonNull android.view.View firstView, @NonNull android.view.View secondView,
                                   @NonNull android.view.View thirdView, @NonNull android.view.View fourthView,
                                   @NonNull android.view.View fifthView) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * ScrollScreenBinding calls this once per section with that section's root, and since lookups
     * search only beneath the view passed in, both sections can use the same five ids.
     */
    @NonNull
    public static ConstraintPanelBinding bind(@NonNull android.view.View rootView) {
        // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException straight away, ahead of any missing-view error.
        ConstraintLayout container = (ConstraintLayout) rootView;

        // id holds the view being looked up; it names the missing one in the error
        int id = R.id.panelFirstView;
        android.view.View firstView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (firstView != null) {
            id = R.id.panelSecondView;
            android.view.View secondView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondView != null) {
                id = R.id.panelThirdView;
                android.view.View thirdView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (thirdView != null) {
                    id = R.id.panelFourthView;
                    android.view.View fourthView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (fourthView != null) {
                        id = R.id.panelFifthView;
                        android.view.View fifthView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (fifthView != null) {
                            return new ConstraintPanelBinding(container, container, firstView, secondView,
                                    thirdView, fourthView, fifthView);
                        }
                    }
                }
            }
        }

        // id holds the lookup that returned null; for a missing fourth view it is
        // R.id.panelFourthView, and the message gives its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
