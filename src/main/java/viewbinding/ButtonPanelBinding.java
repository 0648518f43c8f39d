/*
 * Wraps an already-inflated button panel whose root is a ConstraintLayout, giving typed fields for
 * its button, two guidelines and two text views. The static bind method looks each child up
 * beneath the root in a fixed order, casts it, and builds the binding only when every lookup
 * succeeds. The first child not found stops the chain and is named in a NullPointerException. No
 * inflate method is offered, so the panel must be inflated elsewhere and its root passed in.
 */
package viewbinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.dortavo.mtsliveapp.R;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonPanelBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ru.telvolin.design.Button actionButton;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline topGuideline;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline bottomGuideline;

    /**
     * Holds the same object as the root layout, because bind passes the root view for both
     * constructor arguments.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    private ButtonPanelBinding(@NonNull ConstraintLayout rootLayout, @NonNull ru.telvolin.design.Button actionButton,
                               @NonNull androidx.constraintlayout.widget.Guideline topGuideline,
                               @NonNull androidx.constraintlayout.widget.Guideline bottomGuideline,
                               @NonNull ConstraintLayout container, @NonNull TextView titleView,
                               @NonNull TextView subtitleView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Needs a root that is a ConstraintLayout; a root or child of another type fails its cast with
     * ClassCastException rather than with the missing-view error.
     */
    @NonNull
    public static ButtonPanelBinding bind(@NonNull android.view.View rootView) {
        // id holds the view being looked up; it names the missing one in the error
        int id = R.id.actionButton;
        android.view.View actionButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            ru.telvolin.design.Button buttonView = (ru.telvolin.design.Button) actionButton;
            id = R.id.buttonPanelTopGuideline;
            android.view.View topGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topGuideline != null) {
                androidx.constraintlayout.widget.Guideline startGuideline =
                        (androidx.constraintlayout.widget.Guideline) topGuideline;
                id = R.id.buttonPanelBottomGuideline;
                android.view.View bottomGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (bottomGuideline != null) {
                    androidx.constraintlayout.widget.Guideline endGuideline =
                            (androidx.constraintlayout.widget.Guideline) bottomGuideline;
                    // The root itself is cast here, after the button and both guidelines were
                    // found, so a wrong root type shows up only once those three lookups pass.
                    ConstraintLayout container = (ConstraintLayout) rootView;
                    id = R.id.buttonPanelTitle;
                    android.view.View title1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (title1 != null) {
                        TextView titleView = (TextView) title1;
                        id = R.id.buttonPanelSubtitle;
                        android.view.View title2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (title2 != null) {
                            TextView subtitleView = (TextView) title2;
                            return new ButtonPanelBinding(container, buttonView, startGuideline, endGuideline,
                                    container, titleView, subtitleView);
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null, and id still holds that lookup's resource;
        // with the subtitle absent, for example, the message names R.id.buttonPanelSubtitle by its
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
