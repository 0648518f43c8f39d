/*
 * Binds the main screen layout: a ConstraintLayout root holding two cards, a coordinator layout,
 * an overlay, a map view, two icon buttons, a player control view and two recycler views. bind
 * takes an already inflated root, looks up the ten children in a fixed order, and builds the
 * binding only when every one of them is found. All fields are final and set once, so the binding
 * reflects the views that were present at bind time.
 */
package app.binding.main;

import app.media.MainIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.yandex.mapkit.mapview.MapView;

import ru.telvolin.design.IconButton;

public final class MainScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final CardView secondCard;
    /**
     * Points to the same object as the private root field, because bind passes the cast root view
     * for both.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final View overlayView;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final IconButton firstButton;
    @NonNull
    public final IconButton secondButton;
    @NonNull
    public final PlayerControlView playerView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;

    private MainScreenBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull CardView firstCard,
            @NonNull CardView secondCard,
            @NonNull ConstraintLayout contentLayout,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull View overlayView,
            @NonNull MapView mapView,
            @NonNull IconButton firstButton,
            @NonNull IconButton secondButton,
            @NonNull PlayerControlView playerView,
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView secondRecyclerView) {
        this.rootLayout = rootLayout;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.overlayView = overlayView;
        this.mapView = mapView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.playerView = playerView;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // id is updated before each of the ten lookups, and each later lookup runs only when the
        // earlier one succeeded. For example, if the cards and the coordinator layout are present
        // but the overlay is not, id equals MainIds.overlayView when control falls through, so the
        // error names the overlay and the later lookups never run.
        int id = MainIds.firstCard;
        CardView firstCard = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (firstCard != null) {
            id = MainIds.secondCard;
            CardView secondCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (secondCard != null) {
                // The root is cast only after both cards are found, so a layout that lacks a card
                // reports the missing card before its root type is checked. A root that is not a
                // ConstraintLayout throws a ClassCastException here.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                id = MainIds.coordinatorLayout;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
                if (coordinatorLayout != null) {
                    id = MainIds.overlayView;
                    // The overlay is kept as a plain View, so no cast can fail at this step; any
                    // view type with this id satisfies the lookup.
                    View overlayView = ViewBindings.findChildViewById(rootView, id);
                    if (overlayView != null) {
                        id = MainIds.mapView;
                        // This cast and the ones that follow assume each id is declared on a view
                        // of the matching type. A mismatch throws a ClassCastException instead of
                        // the missing-view message.
                        MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
                        if (mapView != null) {
                            id = MainIds.firstButton;
                            IconButton firstButton = (IconButton) ViewBindings.findChildViewById(rootView, id);
                            if (firstButton != null) {
                                id = MainIds.secondButton;
                                IconButton secondButton = (IconButton) ViewBindings.findChildViewById(rootView, id);
                                if (secondButton != null) {
                                    id = MainIds.playerView;
                                    PlayerControlView playerView = (PlayerControlView) ViewBindings.findChildViewById(rootView, id);
                                    if (playerView != null) {
                                        id = MainIds.recyclerView;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                        if (recyclerView != null) {
                                            id = MainIds.secondRecyclerView;
                                            RecyclerView secondRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                            if (secondRecyclerView != null) {
                                                // Arguments follow the constructor's parameter
                                                // order. contentLayout appears twice, first as the
                                                // root that getRoot returns and then as the
                                                // contentLayout field.
                                                return new MainScreenBinding(
                                                        contentLayout,
                                                        firstCard,
                                                        secondCard,
                                                        contentLayout,
                                                        coordinatorLayout,
                                                        overlayView,
                                                        mapView,
                                                        firstButton,
                                                        secondButton,
                                                        playerView,
                                                        recyclerView,
                                                        secondRecyclerView);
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
        // Reached from any failed check. getResourceName turns the numeric id left from the last
        // attempted lookup into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
