/*
 * Holds typed references to the fifteen child views of an avatar card, so callers use them without
 * repeated lookups. bind searches a given root for each required id in a fixed order and builds an
 * instance only when every view is found. The first absent id stops the search with a
 * NullPointerException that names that id's resource. inflate first inflates the card layout into
 * a parent and then binds against that parent. All fields are final and set once in the private
 * constructor, so an instance never changes which views it points to.
 */
package app.binding.avatarcard;

import app.profile.presentation.AvatarCardLayoutResIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Avatar;

public final class AvatarCardBinding implements ViewBinding {
    /**
     * Returns whatever view was passed to bind; after inflate this is the parent, not the inflated
     * card itself.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The view that bind searched; it is kept only so getRoot can return it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final Avatar avatar;
    @NonNull
    public final FrameLayout avatarContainer;
    @NonNull
    public final ImageView fourthImage;
    @NonNull
    public final FrameLayout badgeContainer;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final FrameLayout footerContainer;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView footerText;

    /**
     * Private, so bind is the only way to build an instance; the argument order here must match
     * the order in bind's return statement, since several parameters share a type and a swap would
     * still compile.
     */
    private AvatarCardBinding(
            @NonNull View rootView,
            @NonNull ImageView firstImage,
            @NonNull ImageView secondImage,
            @NonNull CardView cardView,
            @NonNull ImageView thirdImage,
            @NonNull Avatar avatar,
            @NonNull FrameLayout avatarContainer,
            @NonNull ImageView fourthImage,
            @NonNull FrameLayout badgeContainer,
            @NonNull LinearLayout infoLayout,
            @NonNull FrameLayout footerContainer,
            @NonNull View divider,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView captionText,
            @NonNull TextView footerText
    ) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.cardView = cardView;
        this.thirdImage = thirdImage;
        this.avatar = avatar;
        this.avatarContainer = avatarContainer;
        this.fourthImage = fourthImage;
        this.badgeContainer = badgeContainer;
        this.infoLayout = infoLayout;
        this.footerContainer = footerContainer;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    /**
     * Uses ViewBindings.findChildViewById, which looks through rootView's descendants rather than
     * rootView itself. Each lookup assigns to a typed local, so a view found under the right id
     * but of the wrong class throws ClassCastException instead of reaching the missing-id path.
     */
    @NonNull
    public static app.binding.avatarcard.AvatarCardBinding bind(@NonNull android.view.View rootView) {
        // Always holds the id of the most recent lookup, so when the search stops the error path
        // can name the view that was missing.
        int id;

        // Every break leaves this labelled block and skips the return, falling through to the
        // error code below it; only a complete set of views reaches the constructor.
        missingId: {
            // Lookups run strictly in this order and stop at the first miss, so only one id is
            // reported. For example, if cardView and avatar are both missing, the message names
            // cardView, because it is tried third and avatar fifth.
            id = app.profile.presentation.AvatarCardResIds.firstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = app.profile.presentation.AvatarCardResIds.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = app.profile.presentation.AvatarCardResIds.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = app.profile.presentation.AvatarCardResIds.thirdImage;
            ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            id = app.profile.presentation.AvatarCardResIds.avatar;
            // Expects the design library's Avatar type; any other view registered under this id
            // fails the implicit cast.
            Avatar avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = app.profile.presentation.AvatarCardResIds.avatarContainer;
            FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }

            id = app.profile.presentation.AvatarCardResIds.fourthImage;
            ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
            if (fourthImage == null) {
                break missingId;
            }

            id = app.profile.presentation.AvatarCardResIds.badgeContainer;
            FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
            if (badgeContainer == null) {
                break missingId;
            }

            id = app.profile.presentation.AvatarCardResIds.infoLayout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = app.profile.presentation.AvatarCardResIds.footerContainer;
            FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = app.profile.presentation.AvatarCardResIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = app.profile.presentation.AvatarCardResIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = app.profile.presentation.AvatarCardResIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = app.profile.presentation.AvatarCardResIds.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = app.profile.presentation.AvatarCardResIds.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups returned non-null views, so every @NonNull
            // field gets a real view.
            return new app.binding.avatarcard.AvatarCardBinding(
                    rootView,
                    firstImage,
                    secondImage,
                    cardView,
                    thirdImage,
                    avatar,
                    avatarContainer,
                    fourthImage,
                    badgeContainer,
                    infoLayout,
                    footerContainer,
                    divider,
                    titleText,
                    subtitleText,
                    captionText,
                    footerText
            );
        }
        // getResourceName turns the failing id into its resource name; an id unknown to the
        // resources throws Resources.NotFoundException here, before the NullPointerException is
        // built.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The two-argument LayoutInflater.inflate attaches the card to parent, and binding then
     * searches all of parent's children in order. If parent already holds a view with one of these
     * ids, an earlier child's match can be returned instead of the new card's view.
     */
    @NonNull
    public static AvatarCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checks parent explicitly, so a null parent fails with a NullPointerException named
        // parent before any inflation happens.
        if (parent == null) throw new NullPointerException("parent");

        inflater.inflate(
                AvatarCardLayoutResIds.avatarCard,
                parent
        );

        return bind(parent);
    }
}
