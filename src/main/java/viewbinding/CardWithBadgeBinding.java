/*
 * Binds the card-with-badge layout, whose root is a design Card, to typed fields for its badge,
 * two guidelines, image, inner container and two text views. inflate builds the layout from
 * R.layout.cardWithBadge and hands the root to bind. bind looks up the seven children under the
 * root in a fixed order and casts each one. When any child is missing, bind stops at it and throws
 * a NullPointerException naming that child's resource, so no half-built binding is ever returned.
 */
package viewbinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.dortavo.mtsliveapp.R;
import androidx.annotation.NonNull;

public final class CardWithBadgeBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ru.telvolin.design.Card rootCard;

    @NonNull
    public final ru.telvolin.design.Badge badge;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline topGuideline;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline bottomGuideline;

    @NonNull
    public final android.widget.ImageView image;

    /**
     * A ConstraintLayout found by its own id inside the card, unlike the root, which is the Card
     * itself.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView subtitle;

    private CardWithBadgeBinding(@NonNull ru.telvolin.design.Card rootCard, @NonNull ru.telvolin.design.Badge badge,
                                 @NonNull androidx.constraintlayout.widget.Guideline topGuideline,
                                 @NonNull androidx.constraintlayout.widget.Guideline bottomGuideline,
                                 @NonNull android.widget.ImageView image,
                                 @NonNull androidx.constraintlayout.widget.ConstraintLayout container,
                                 @NonNull android.widget.TextView title, @NonNull android.widget.TextView subtitle) {
        this.rootCard = rootCard;
        this.badge = badge;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.image = image;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ru.telvolin.design.Card getRoot() {
        return rootCard;
    }

    /**
     * Inflates against parent but with attach false, so the layout params come from parent while
     * adding stays a separate step; when attachToParent is true, parent must be non-null, since
     * addView is then called on it.
     */
    @NonNull
    public static CardWithBadgeBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                               android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.cardWithBadge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws only after the view has already
        // been attached to parent.
        return bind(root);
    }

    /**
     * Checks the badge, top guideline, bottom guideline, image, container, title and subtitle in
     * that order; each cast expects an exact widget type, and a view of another type throws
     * ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static CardWithBadgeBinding bind(@NonNull android.view.View rootView) {
        // id holds the view being looked up; it names the missing one in the error
        int id = R.id.cardBadge;
        android.view.View badge = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (badge != null) {
            ru.telvolin.design.Badge badgeView = (ru.telvolin.design.Badge) badge;
            id = R.id.cardTopGuideline;
            android.view.View topGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topGuideline != null) {
                androidx.constraintlayout.widget.Guideline topGuidelineView = (androidx.constraintlayout.widget.Guideline) topGuideline;
                id = R.id.cardBottomGuideline;
                android.view.View bottomGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (bottomGuideline != null) {
                    androidx.constraintlayout.widget.Guideline bottomGuidelineView = (androidx.constraintlayout.widget.Guideline) bottomGuideline;
                    id = R.id.cardImage;
                    android.view.View image = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        android.widget.ImageView imageView = (android.widget.ImageView) image;
                        id = R.id.cardContainer;
                        android.view.View container = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (container != null) {
                            androidx.constraintlayout.widget.ConstraintLayout containerView = (androidx.constraintlayout.widget.ConstraintLayout) container;
                            id = R.id.cardTitle;
                            android.view.View title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                android.widget.TextView titleView = (android.widget.TextView) title;
                                id = R.id.cardSubtitle;
                                android.view.View subtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (subtitle != null) {
                                    android.widget.TextView subtitleView = (android.widget.TextView) subtitle;
                                    // The root is cast to Card only here, after all seven children
                                    // were found, so a root of the wrong type passes every lookup
                                    // and then fails this cast.
                                    return new CardWithBadgeBinding((ru.telvolin.design.Card) rootView, badgeView,
                                            topGuidelineView, bottomGuidelineView, imageView, containerView,
                                            titleView, subtitleView);
                                }
                            }
                        }
                    }
                }
            }
        }

        // id keeps the value of the failed lookup; if the image is absent, for example, the first
        // three lookups succeeded and moved id on to R.id.cardImage, so the message names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
