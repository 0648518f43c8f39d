/*
 * Binds a scroll screen whose root is a ScrollView, giving typed fields for two guidelines, an
 * icon button, two panel sections and six rows. bind finds each child by id beneath the root in a
 * fixed order: it casts the first three, binds each section through ConstraintPanelBinding, and
 * keeps the rows as plain Views. A binding is returned only if every lookup and nested bind
 * succeeds; otherwise the first missing view is named in a NullPointerException, raised either
 * here or from the section's bind. FrameLayoutBinding calls this bind for its scroll screen child.
 */
package viewbinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.dortavo.mtsliveapp.R;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

public final class ScrollScreenBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ScrollView rootScroll;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline topGuideline;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline bottomGuideline;

    @NonNull
    public final ru.telvolin.design.IconButton button;

    /**
     * Same object as the root scroll; bind passes the one cast root for both fields.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Both sections are ConstraintPanelBinding instances built from different roots, so their five
     * views are looked up separately under each section.
     */
    @NonNull
    public final ConstraintPanelBinding firstSection;

    @NonNull
    public final ConstraintPanelBinding secondSection;

    /**
     * The six rows are stored as plain Views, so any view type with a row id is accepted.
     */
    @NonNull
    public final android.view.View firstRow;

    @NonNull
    public final android.view.View secondRow;

    @NonNull
    public final android.view.View thirdRow;

    @NonNull
    public final android.view.View fourthRow;

    @NonNull
    public final android.view.View fifthRow;

    @NonNull
    public final android.view.View sixthRow;

    private ScrollScreenBinding(@NonNull ScrollView rootScroll,
                                @NonNull androidx.constraintlayout.widget.Guideline topGuideline,
                                @NonNull androidx.constraintlayout.widget.Guideline bottomGuideline,
                                @NonNull ru.telvolin.design.IconButton button, @NonNull ScrollView scrollView,
                                @NonNull ConstraintPanelBinding firstSection,
                                @NonNull ConstraintPanelBinding secondSection,
                                @NonNull android.view.View firstRow, @NonNull android.view.View secondRow,
                                @NonNull android.view.View thirdRow, @NonNull android.view.View fourthRow,
                                @NonNull android.view.View fifthRow, @NonNull android.view.View sixthRow) {
        this.rootScroll = rootScroll;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.button = button;
        this.scrollView = scrollView;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootScroll;
    }

    /**
     * Lookups run in order: top guideline, bottom guideline, icon button, first section, second
     * section, then rows one to six. Each runs only after every earlier one succeeded, and a view
     * of the wrong type fails its cast with ClassCastException rather than with the missing-view
     * error.
     */
    @NonNull
    public static ScrollScreenBinding bind(@NonNull android.view.View rootView) {
        // id holds the view being looked up; it names the missing one in the error
        int id = R.id.scrollTopGuideline;
        android.view.View topGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (topGuideline != null) {
            androidx.constraintlayout.widget.Guideline topGuidelineView = (androidx.constraintlayout.widget.Guideline) topGuideline;
            id = R.id.scrollBottomGuideline;
            android.view.View bottomGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline != null) {
                androidx.constraintlayout.widget.Guideline bottomGuidelineView = (androidx.constraintlayout.widget.Guideline) bottomGuideline;
                id = R.id.scrollIconButton;
                android.view.View button = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (button != null) {
                    ru.telvolin.design.IconButton buttonView = (ru.telvolin.design.IconButton) button;
                    // The root is cast after the guidelines and button were found, so a root that
                    // is not a ScrollView fails only once those three lookups pass.
                    ScrollView scrollView = (ScrollView) rootView;
                    id = R.id.firstSection;
                    android.view.View firstSection = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (firstSection != null) {
                        // A section missing one of its own five views throws inside
                        // ConstraintPanelBinding.bind with that view's id, so this method's error
                        // line is never reached in that case.
                        ConstraintPanelBinding firstBinding = ConstraintPanelBinding.bind(firstSection);
                        id = R.id.secondSection;
                        android.view.View secondSection = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (secondSection != null) {
                            // The second section is bound only after the first one fully
                            // succeeded; a missing view in the first stops the whole bind before
                            // this lookup.
                            ConstraintPanelBinding secondBinding = ConstraintPanelBinding.bind(secondSection);
                            id = R.id.firstRow;
                            android.view.View firstRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (firstRow != null) {
                                id = R.id.secondRow;
                                android.view.View secondRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (secondRow != null) {
                                    id = R.id.thirdRow;
                                    android.view.View thirdRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (thirdRow != null) {
                                        id = R.id.fourthRow;
                                        android.view.View fourthRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (fourthRow != null) {
                                            id = R.id.fifthRow;
                                            android.view.View fifthRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (fifthRow != null) {
                                                id = R.id.sixthRow;
                                                android.view.View sixthRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (sixthRow != null) {
                                                    return new ScrollScreenBinding(scrollView,
                                                            topGuidelineView, bottomGuidelineView, buttonView, scrollView,
                                                            firstBinding, secondBinding, firstRow, secondRow,
                                                            thirdRow, fourthRow, fifthRow, sixthRow);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when one of this method's own lookups returned null, with id left at it: with
        // the fifth row absent, id was last set to R.id.fifthRow, its resource name goes into the
        // message, and both already built sections are dropped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
