/*
 * Binds the plain card layout: a design Card root with two guidelines, an image, an inner
 * ConstraintLayout and two text views, but no badge. inflate builds R.layout.cardWithoutBadge and
 * passes its root to bind, which finds six children beneath the root in a fixed order and casts
 * each. A missing child stops bind at that point and throws a NullPointerException naming its
 * resource, so a returned binding always has every field set.
 */
package viewbinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.dortavo.mtsliveapp.R;
import androidx.annotation.NonNull;

public final class CardWithoutBadgeBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ru.telvolin.design.Card rootCard;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline topGuideline;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline bottomGuideline;

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    /**
     * Not a separate child: bind passes the root Card both for this field and for the one getRoot
     * returns.
     */
    @NonNull
    public final ru.telvolin.design.Card card;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView subtitle;

    private CardWithoutBadgeBinding(@NonNull ru.telvolin.design.Card rootCard,
                                    @NonNull androidx.constraintlayout.widget.Guideline topGuideline,
                                    @NonNull androidx.constraintlayout.widget.Guideline bottomGuideline,
                                    @NonNull android.widget.ImageView image,
                                    @NonNull androidx.constraintlayout.widget.ConstraintLayout container,
                                    @NonNull ru.telvolin.design.Card card,
                                    @NonNull android.widget.TextView title,
                                    @NonNull android.widget.TextView subtitle) {
        this.rootCard = rootCard;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.image = image;
        this.container = container;
        this.card = card;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ru.telvolin.design.Card getRoot() {
        return rootCard;
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it; the
     * inflater itself never attaches the view and only uses parent for layout params.
     */
    @NonNull
    public static CardWithoutBadgeBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                  android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.cardWithoutBadge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind is called after addView, so a failing bind leaves the inflated view already added
        // to parent.
        return bind(root);
    }

    /**
     * Lookup order is top guideline, bottom guideline, image, container, title, subtitle; each
     * step sits inside the previous one's null check, and each found view must have the exact type
     * it is cast to, or ClassCastException is thrown.
     */
    @NonNull
    public static CardWithoutBadgeBinding bind(@NonNull android.view.View rootView) {
        // id holds the view being looked up; it names the missing one in the error
        int id = R.id.plainCardTopGuideline;
        android.view.View topGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (topGuideline != null) {
            androidx.constraintlayout.widget.Guideline topGuidelineView = (androidx.constraintlayout.widget.Guideline) topGuideline;
            id = R.id.plainCardBottomGuideline;
            android.view.View bottomGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline != null) {
                androidx.constraintlayout.widget.Guideline bottomGuidelineView = (androidx.constraintlayout.widget.Guideline) bottomGuideline;
                id = R.id.plainCardImage;
                android.view.View image = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    android.widget.ImageView imageView = (android.widget.ImageView) image;
                    id = R.id.plainCardContainer;
                    android.view.View container = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        androidx.constraintlayout.widget.ConstraintLayout containerView = (androidx.constraintlayout.widget.ConstraintLayout) container;
                        // The root is cast here, between the container and title lookups, so a
                        // root that is not a Card fails only after the first four children were
                        // found.
                        ru.telvolin.design.Card cardView = (ru.telvolin.design.Card) rootView;
                        id = R.id.plainCardTitle;
                        android.view.View title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            android.widget.TextView titleView = (android.widget.TextView) title;
                            id = R.id.plainCardSubtitle;
                            android.view.View subtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (subtitle != null) {
                                android.widget.TextView subtitleView = (android.widget.TextView) subtitle;
                                return new CardWithoutBadgeBinding(cardView, topGuidelineView,
                                        bottomGuidelineView, imageView, containerView, cardView, titleView,
                                        subtitleView);
                            }
                        }
                    }
                }
            }
        }

        // id is left on whichever lookup came back null; with the title absent, id was last set to
        // R.id.plainCardTitle, and that resource's name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
