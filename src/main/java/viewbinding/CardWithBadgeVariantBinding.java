/*
 * Gives typed access to the variant badge card: a design Card root holding a badge, a top and a
 * bottom guideline, an image, an inner ConstraintLayout, and title and subtitle text views.
 * inflate creates the views from R.layout.cardWithBadgeVariant, and bind then fills every field by
 * id lookups under the root. Its lookups use the variant-prefixed ids, so a root is accepted only
 * if those ids are found beneath it.
 */
package viewbinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.dortavo.mtsliveapp.R;
import androidx.annotation.NonNull;

public final class CardWithBadgeVariantBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot; bind fills it with the root view itself, cast to Card.
     */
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

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView subtitle;

    private CardWithBadgeVariantBinding(@NonNull ru.telvolin.design.Card rootCard, @NonNull ru.telvolin.design.Badge badge,
                                        @NonNull androidx.constraintlayout.widget.Guideline topGuideline,
                                        @NonNull androidx.constraintlayout.widget.Guideline bottomGuideline,
                                        @NonNull android.widget.ImageView image,
                                        @NonNull androidx.constraintlayout.widget.ConstraintLayout container,
                                        @NonNull android.widget.TextView title,
                                        @NonNull android.widget.TextView subtitle) {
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
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise; inflating with attach false and adding by hand keeps the parent's layout params
     * without the inflater attaching the view.
     */
    @NonNull
    public static CardWithBadgeVariantBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                      android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.cardWithBadgeVariant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after the optional addView, so if a child is missing, the exception comes after the
        // view is already in parent.
        return bind(root);
    }

    /**
     * Finds seven children in the order badge, top guideline, bottom guideline, image, container,
     * title, subtitle, casting each as soon as it is found; the nested ifs mean a later lookup
     * runs only when all earlier ones succeeded.
     */
    @NonNull
    public static CardWithBadgeVariantBinding bind(@NonNull android.view.View rootView) {
        // id holds the view being looked up; it names the missing one in the error
        int id = R.id.variantCardBadge;
        android.view.View badge = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (badge != null) {
            ru.telvolin.design.Badge badgeView = (ru.telvolin.design.Badge) badge;
            id = R.id.variantCardTopGuideline;
            android.view.View topGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topGuideline != null) {
                androidx.constraintlayout.widget.Guideline topGuidelineView = (androidx.constraintlayout.widget.Guideline) topGuideline;
                id = R.id.variantCardBottomGuideline;
                android.view.View bottomGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (bottomGuideline != null) {
                    androidx.constraintlayout.widget.Guideline bottomGuidelineView = (androidx.constraintlayout.widget.Guideline) bottomGuideline;
                    id = R.id.variantCardImage;
                    android.view.View image = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        android.widget.ImageView imageView = (android.widget.ImageView) image;
                        id = R.id.variantCardContainer;
                        android.view.View container = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (container != null) {
                            androidx.constraintlayout.widget.ConstraintLayout containerView = (androidx.constraintlayout.widget.ConstraintLayout) container;
                            id = R.id.variantCardTitle;
                            android.view.View title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                android.widget.TextView titleView = (android.widget.TextView) title;
                                id = R.id.variantCardSubtitle;
                                android.view.View subtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (subtitle != null) {
                                    android.widget.TextView subtitleView = (android.widget.TextView) subtitle;
                                    // Casting the root to Card comes last, so a root of another
                                    // type gets through all seven lookups before this cast throws
                                    // ClassCastException.
                                    return new CardWithBadgeVariantBinding((ru.telvolin.design.Card) rootView, badgeView,
                                            topGuidelineView, bottomGuidelineView, imageView, containerView,
                                            titleView, subtitleView);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only a null lookup lands here, with id left at that lookup: a missing title, say, gives
        // a message naming the resource name of R.id.variantCardTitle, and the six fields already
        // found are discarded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
