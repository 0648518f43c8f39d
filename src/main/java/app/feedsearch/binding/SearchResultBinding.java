/*
 * Binds a search result item layout by looking up each required child of an inflated root by id,
 * in a fixed order, and stopping at the first one that is missing. When all seventeen children are
 * found, bind wraps them in an immutable holder together with the root cast to FrameLayout; the
 * public final fields give direct access to the children and getRoot returns the root. A missing
 * child throws a NullPointerException naming that child's resource, so a layout that lacks any of
 * these ids fails inside bind.
 */
package app.feedsearch.binding;

import venue.GraphClientFactory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Badge;
import ru.telvolin.design.IconButton;

/**
 * Instances come only from bind because the constructor is private, and every field is final and
 * non-null, so a binding never changes after it is created.
 */
public final class SearchResultBinding implements ViewBinding {

    @NonNull
    public final CardView card;

    /**
     * This is the root view itself, not a child: bind fills it by casting root, so container and
     * getRoot() always return the same FrameLayout.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final FrameLayout badgeContainer;

    @NonNull
    public final IconButton closeButton;

    @NonNull
    public final RecyclerView resultsList;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final Badge counterBadge;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView oldPrice;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final View divider;

    /**
     * Backs getRoot and is set from the same cast root as container.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Takes rootView first and then each child in field order. bind passes its found views by
     * position, so reordering these parameters without updating the call at the end of bind would
     * swap views of the same type, such as the TextViews, without any error.
     */
    private SearchResultBinding(
            @NonNull FrameLayout rootView,
            @NonNull CardView card,
            @NonNull FrameLayout container,
            @NonNull Guideline guidelineStart,
            @NonNull Guideline guidelineEnd,
            @NonNull ImageView avatar,
            @NonNull ConstraintLayout content,
            @NonNull FrameLayout badgeContainer,
            @NonNull IconButton closeButton,
            @NonNull RecyclerView resultsList,
            @NonNull TextView title,
            @NonNull TextView subtitle,
            @NonNull Badge counterBadge,
            @NonNull TextView caption,
            @NonNull TextView price,
            @NonNull TextView oldPrice,
            @NonNull TextView actionText,
            @NonNull TextView footerText,
            @NonNull View divider
    ) {

        this.rootView = rootView;
        this.card = card;
        this.container = container;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.avatar = avatar;
        this.content = content;
        this.badgeContainer = badgeContainer;
        this.closeButton = closeButton;
        this.resultsList = resultsList;
        this.title = title;
        this.subtitle = subtitle;
        this.counterBadge = counterBadge;
        this.caption = caption;
        this.price = price;
        this.oldPrice = oldPrice;
        this.actionText = actionText;
        this.footerText = footerText;
        this.divider = divider;
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout, so callers get the layout root without a
     * cast.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {

        return this.rootView;
    }

    /**
     * Expects root to be the already inflated layout root. Each findChildViewById searches under
     * root for a view with the given id and returns null when none matches. The nested ifs form a
     * chain in which each lookup runs only after the previous one succeeded.
     */
    @NonNull
    public static SearchResultBinding bind(@NonNull View root) {

        // id is reused for every lookup and always holds the id of the lookup just attempted, so
        // when the chain breaks it names the first missing view for the exception message.
        int id = GraphClientFactory.card;

        CardView card = ViewBindings.findChildViewById(root, id);

        if (card != null) {

            // The cast runs only after card is found. A root that is not a FrameLayout throws
            // ClassCastException here instead of the missing-view error.
            FrameLayout container = (FrameLayout) root;

            id = GraphClientFactory.guidelineStart;

            Guideline guidelineStart = ViewBindings.findChildViewById(root, id);

            if (guidelineStart != null) {

                id = GraphClientFactory.guidelineEnd;

                Guideline guidelineEnd = ViewBindings.findChildViewById(root, id);

                if (guidelineEnd != null) {

                    id = GraphClientFactory.avatar;

                    ImageView avatar = ViewBindings.findChildViewById(root, id);

                    if (avatar != null) {

                        id = GraphClientFactory.content;

                        ConstraintLayout content = ViewBindings.findChildViewById(root, id);

                        if (content != null) {

                            id = GraphClientFactory.badgeContainer;

                            FrameLayout badgeContainer = ViewBindings.findChildViewById(root, id);

                            if (badgeContainer != null) {

                                id = GraphClientFactory.closeButton;

                                IconButton closeButton = ViewBindings.findChildViewById(root, id);

                                if (closeButton != null) {

                                    id = GraphClientFactory.resultsList;

                                    RecyclerView resultsList = ViewBindings.findChildViewById(root, id);

                                    if (resultsList != null) {

                                        id = GraphClientFactory.title;

                                        TextView title = ViewBindings.findChildViewById(root, id);

                                        if (title != null) {

                                            id = GraphClientFactory.subtitle;

                                            TextView subtitle = ViewBindings.findChildViewById(root, id);

                                            if (subtitle != null) {

                                                id = GraphClientFactory.counterBadge;

                                                Badge counterBadge = ViewBindings.findChildViewById(root, id);

                                                if (counterBadge != null) {

                                                    id = GraphClientFactory.caption;

                                                    TextView caption = ViewBindings.findChildViewById(root, id);

                                                    if (caption != null) {

                                                        id = GraphClientFactory.price;

                                                        TextView price = ViewBindings.findChildViewById(root, id);

                                                        if (price != null) {

                                                            id = GraphClientFactory.oldPrice;

                                                            TextView oldPrice = ViewBindings.findChildViewById(root, id);

                                                            if (oldPrice != null) {

                                                                id = GraphClientFactory.actionText;

                                                                TextView actionText = ViewBindings.findChildViewById(root, id);

                                                                if (actionText != null) {

                                                                    id = GraphClientFactory.footerText;

                                                                    TextView footerText = ViewBindings.findChildViewById(root, id);

                                                                    if (footerText != null) {

                                                                        id = GraphClientFactory.divider;

                                                                        View divider = ViewBindings.findChildViewById(root, id);

                                                                        if (divider != null) {

                                                                            // container appears twice because it serves as both
                                                                            // the binding's root and its container field.
                                                                            return new SearchResultBinding(
                                                                                    container,
                                                                                    card,
                                                                                    container,
                                                                                    guidelineStart,
                                                                                    guidelineEnd,
                                                                                    avatar,
                                                                                    content,
                                                                                    badgeContainer,
                                                                                    closeButton,
                                                                                    resultsList,
                                                                                    title,
                                                                                    subtitle,
                                                                                    counterBadge,
                                                                                    caption,
                                                                                    price,
                                                                                    oldPrice,
                                                                                    actionText,
                                                                                    footerText,
                                                                                    divider
                                                                            );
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
                            }
                        }
                    }
                }
            }
        }

        // This is reached only when a lookup returned null. For example, if title is absent, id
        // still holds GraphClientFactory.title, and that resource's name goes into the message.
        String missingId = root.getResources().getResourceName(id);

        // Throwing here means bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
