/*
 * Binds a screen whose root is a FrameLayout to typed references for 24 descendant views found by
 * ID, plus the root itself. These cover a badge, buttons, a card, layout helpers, a list, text
 * views, dividers and a nested footer. bind looks up every child in a fixed sequence and throws on
 * the first absent one, so a ScreenBinding exists only once the whole layout matches. The footer
 * subtree is handed to ButtonsBinding.bind, so the result owns a second binding for that part of
 * the tree. The root FrameLayout is stored twice, as rootView and as contentFrame.
 */
package app.design.binding;

import ru.dortavo.mtsliveapp.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Badge;
import ru.telvolin.design.Button;
import ru.telvolin.design.IconButton;

/**
 * Every field is final and set once by the private constructor, so an instance is created only
 * through bind and never rebinds to another tree.
 */
public final class ScreenBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to FrameLayout; getRoot returns it so callers can attach
     * or inspect the whole tree.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Badge badge;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Button tertiaryButton;

    @NonNull
    public final CardView card;

    /**
     * Not looked up by ID: bind passes the same root FrameLayout here, so contentFrame and
     * getRoot() return one object, and changes made through either affect both.
     */
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Group and the two Guidelines are ConstraintLayout helper views, yet they are required like
     * the rest, so removing them from the layout makes bind throw.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final IconButton iconButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout overlayFrame;

    /**
     * A nested binding over the footer subtree rather than a single view; its own fields reach the
     * footer's buttons and texts.
     */
    @NonNull
    public final ButtonsBinding footer;

    /**
     * bind sets no adapter or layout manager on this RecyclerView.
     */
    @NonNull
    public final RecyclerView list;

    /**
     * Like every field here, the text views are only located; bind changes no text, visibility or
     * listener on any view.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView oldPriceText;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    /**
     * Argument order must match the call in bind exactly, because many parameters share a type and
     * a swap would compile but wire the wrong views.
     */
    private ScreenBinding(
            @NonNull FrameLayout rootView,
            @NonNull Badge badge,
            @NonNull Button primaryButton,
            @NonNull Button secondaryButton,
            @NonNull Button tertiaryButton,
            @NonNull CardView card,
            @NonNull FrameLayout contentFrame,
            @NonNull Group group,
            @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline,
            @NonNull IconButton iconButton,
            @NonNull ImageView image,
            @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout overlayFrame,
            @NonNull ButtonsBinding footer,
            @NonNull RecyclerView list,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView priceText,
            @NonNull TextView oldPriceText,
            @NonNull TextView discountText,
            @NonNull TextView counterText,
            @NonNull TextView captionText,
            @NonNull TextView hintText,
            @NonNull View topDivider,
            @NonNull View bottomDivider
    ) {
        this.rootView = rootView;
        this.badge = badge;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.card = card;
        this.contentFrame = contentFrame;
        this.group = group;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.iconButton = iconButton;
        this.image = image;
        this.contentLayout = contentLayout;
        this.overlayFrame = overlayFrame;
        this.footer = footer;
        this.list = list;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.oldPriceText = oldPriceText;
        this.discountText = discountText;
        this.counterText = counterText;
        this.captionText = captionText;
        this.hintText = hintText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Declared to return FrameLayout, narrowing ViewBinding's View return type so callers need no
     * cast.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Each step calls ViewBindings.findChildViewById beneath the given view and, on null, throws
     * NullPointerException carrying the ID's resource name. For example, a layout lacking the
     * price text reports that ID instead of failing later. A child of the wrong class fails at its
     * cast with ClassCastException.
     */
    @NonNull
    public static ScreenBinding bind(@NonNull View view) {
        // Lookups follow field order from badge to bottomDivider, so when several IDs are absent,
        // the first in this sequence is reported.
        int id = R.id.badge;
        Badge badge = (Badge) ViewBindings.findChildViewById(view, id);
        if (badge == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.primaryButton;
        Button primaryButton = (Button) ViewBindings.findChildViewById(view, id);
        if (primaryButton == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.secondaryButton;
        Button secondaryButton = (Button) ViewBindings.findChildViewById(view, id);
        if (secondaryButton == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.tertiaryButton;
        Button tertiaryButton = (Button) ViewBindings.findChildViewById(view, id);
        if (tertiaryButton == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.card;
        CardView card = (CardView) ViewBindings.findChildViewById(view, id);
        if (card == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        // The root cast sits between the card and group lookups, so a view that is not a
        // FrameLayout passes the first five checks and only then fails with ClassCastException.
        FrameLayout root = (FrameLayout) view;
        id = R.id.group;
        Group group = (Group) ViewBindings.findChildViewById(view, id);
        if (group == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.startGuideline;
        Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (startGuideline == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.endGuideline;
        Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (endGuideline == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.iconButton;
        IconButton iconButton = (IconButton) ViewBindings.findChildViewById(view, id);
        if (iconButton == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
        if (image == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.contentLayout;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.overlayFrame;
        FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (overlayFrame == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        // The footer is fetched as a plain View because ButtonsBinding.bind performs its own cast
        // to ConstraintLayout.
        id = R.id.footer;
        View footerView = ViewBindings.findChildViewById(view, id);
        if (footerView == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }
        // Missing footer children throw from ButtonsBinding.bind with that binding's IDs. For
        // example, a footer without its subtitle fails here even though every outer lookup before
        // it succeeded, and the lookups after the footer are never reached.
        ButtonsBinding footer = ButtonsBinding.bind(footerView);

        id = R.id.list;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (list == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.subtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.priceText;
        TextView priceText = (TextView) ViewBindings.findChildViewById(view, id);
        if (priceText == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.oldPriceText;
        TextView oldPriceText = (TextView) ViewBindings.findChildViewById(view, id);
        if (oldPriceText == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.discountText;
        TextView discountText = (TextView) ViewBindings.findChildViewById(view, id);
        if (discountText == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.counterText;
        TextView counterText = (TextView) ViewBindings.findChildViewById(view, id);
        if (counterText == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.captionText;
        TextView captionText = (TextView) ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.hintText;
        TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);
        if (hintText == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        // The dividers are bound as plain View, so any view class under these IDs is accepted
        // without a cast.
        id = R.id.topDivider;
        View topDivider = ViewBindings.findChildViewById(view, id);
        if (topDivider == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        id = R.id.bottomDivider;
        View bottomDivider = ViewBindings.findChildViewById(view, id);
        if (bottomDivider == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(name));
        }

        // root fills both the rootView and contentFrame slots; no other argument is reused.
        return new ScreenBinding(root, badge, primaryButton,
                secondaryButton, tertiaryButton, card, root, group,
                startGuideline, endGuideline, iconButton, image,
                contentLayout, overlayFrame, footer, list,
                titleText, subtitleText, priceText, oldPriceText,
                discountText, counterText, captionText,
                hintText, topDivider, bottomDivider);
    }
}
