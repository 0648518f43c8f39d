/*
 * Creates a typed view holder for a CoordinatorLayout screen that has a header, card, footer,
 * bottom bar and fragment container. The two inflate overloads inflate the layout resource and
 * delegate to bind. bind looks up fourteen required children by id in a fixed order and returns a
 * binding only when every one is found. The first absent child ends the search and throws a
 * NullPointerException that names that resource. All fields are final and set once in the private
 * constructor, so a binding always reflects the views present at bind time.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.IconButton;

import app.res.ids3.FragmentContainerIds;
import app.res.ids3.ResourceIdsExtra;

public final class ContainerBinding implements ViewBinding {

    @NonNull
    public final IconButton backButton;

    @NonNull
    public final IconButton closeButton;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView description;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final LinearLayout infoBlock;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * The inflated layout root returned by getRoot; bind never looks it up by id and only casts
     * it.
     */
    @NonNull
    private final CoordinatorLayout root;

    /**
     * Private, so only bind builds instances; the parameter order differs from both the field
     * order and the lookup order, so match arguments by name when adding a view.
     */
    private ContainerBinding(@NonNull CoordinatorLayout root, @NonNull IconButton backButton,
                             @NonNull IconButton closeButton, @NonNull FrameLayout frame,
                             @NonNull LinearLayout footer,
                             @NonNull LinearLayout bottomBar, @NonNull CardView card,
                             @NonNull TextView description,
                             @NonNull FragmentContainerView fragmentContainer,
                             @NonNull LinearLayout header, @NonNull LinearLayout infoBlock,
                             @NonNull ImageView image,
                             @NonNull TextView subtitle, @NonNull TextView title,
                             @NonNull TextView titleLabel) {
        this.root = root;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.frame = frame;
        this.footer = footer;
        this.bottomBar = bottomBar;
        this.card = card;
        this.description = description;
        this.fragmentContainer = fragmentContainer;
        this.header = header;
        this.infoBlock = infoBlock;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
        this.titleLabel = titleLabel;
    }

    /**
     * Returns the same root view that bind received, typed as CoordinatorLayout.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Passes no parent and false, so the root gets no parent LayoutParams and stays detached for
     * the caller to add.
     */
    @NonNull
    public static ContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because addView is then
     * called on it.
     */
    @NonNull
    public static ContainerBinding inflate(@NonNull LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
        // than parent; attaching is then done by hand below.
        View root = inflater.inflate(ResourceIdsExtra.layout, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so a missing child still throws after the view
            // is already inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContainerBinding bind(@NonNull View rootView) {
        // Tracks the id being searched, so the error below names the child that was missing.
        int id;
        // Breaking out of this block skips the return and reaches the error path; completing the
        // block returns the binding.
        missingId: {
            id = FragmentContainerIds.backButton;
            // findChildViewById returns null if no child has the id, and the cast throws
            // ClassCastException if the found view has another type.
            IconButton backButton = (IconButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = FragmentContainerIds.closeButton;
            IconButton closeButton = (IconButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = FragmentContainerIds.fragmentContainer;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = FragmentContainerIds.footer;
            LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = FragmentContainerIds.card;
            CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = FragmentContainerIds.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = FragmentContainerIds.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = FragmentContainerIds.bottomBar;
            LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = FragmentContainerIds.frame;
            FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = FragmentContainerIds.header;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = FragmentContainerIds.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = FragmentContainerIds.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = FragmentContainerIds.titleLabel;
            TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = FragmentContainerIds.infoBlock;
            LinearLayout infoBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoBlock == null) {
                break missingId;
            }

            // The root is cast only here, after all fourteen children are found, so a root that is
            // not a CoordinatorLayout fails with ClassCastException rather than the missing-view
            // error.
            return new ContainerBinding((CoordinatorLayout) rootView, backButton, closeButton, frame,
                    footer, bottomBar, card, description, fragmentContainer, header, infoBlock,
                    image, subtitle, title, titleLabel);
        }
        // For example, if title is absent, id still holds FragmentContainerIds.title when the
        // block is left, and getResourceName gives its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException marks the layout as lacking a required view, so callers never get
        // a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
