/*
 * Binds a ConstraintLayout root to its eight typed child references for a chip-style content view,
 * using ids read from ChipContainerResolver. bind checks seven lookups in order, casts the root
 * itself as the content layout, and stores that same object as both rootView and contentLayout. A
 * missing id ends the search with a NullPointerException naming that resource. There is no inflate
 * helper, so callers must inflate the layout themselves and pass the result to bind.
 */
package app.binding.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;

public final class ContentBinding implements ViewBinding {
    /**
     * Narrows ViewBinding's return type to ConstraintLayout; this is the same object as
     * contentLayout.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Private and only called from bind; rootView and contentLayout receive the same argument
     * there.
     */
    private ContentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView iconView,
            @NonNull Button actionButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline,
            @NonNull ImageView badgeImage,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.badgeImage = badgeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Looks up each child through findChildViewById, which searches descendants of rootView, and
     * stops at the first one that is absent.
     */
    @NonNull
    public static app.binding.content.ContentBinding bind(@NonNull android.view.View rootView) {
        // Tracks the last id tried, so the failure message names the view that was missing.
        int id;

        missingId: {
            // Ids come from ChipContainerResolver constants rather than a generated R class, so
            // changing those constants changes which views bind looks for.
            id = app.dlc3.core.presentation.gift.chipview.ChipContainerResolver.iconId;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = app.dlc3.core.presentation.gift.chipview.ChipContainerResolver.actionButtonId;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The cast runs after the first two lookups. A root that is not a ConstraintLayout
            // therefore throws ClassCastException only once iconView and actionButton are found;
            // if either is missing, the NullPointerException comes first.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = app.dlc3.core.presentation.gift.chipview.ChipContainerResolver.startGuidelineId;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = app.dlc3.core.presentation.gift.chipview.ChipContainerResolver.endGuidelineId;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = app.dlc3.core.presentation.gift.chipview.ChipContainerResolver.badgeImageId;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = app.dlc3.core.presentation.gift.chipview.ChipContainerResolver.titleTextId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = app.dlc3.core.presentation.gift.chipview.ChipContainerResolver.subtitleTextId;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // contentLayout is passed twice, so the binding's root and its contentLayout field are
            // one object.
            return new app.binding.content.ContentBinding(
                    contentLayout,
                    iconView,
                    actionButton,
                    contentLayout,
                    startGuideline,
                    endGuideline,
                    badgeImage,
                    titleText,
                    subtitleText
            );
        }
        // Resolves the failing id to its resource name for the message; an unknown id makes
        // getResourceName throw Resources.NotFoundException instead.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
