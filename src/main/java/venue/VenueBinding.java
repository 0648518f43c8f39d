/*
 * Holds the venue layout's FrameLayout root and eleven child views, all looked up by id once, in
 * the constructor. bind only casts the root and constructs the binding, so a missing view throws
 * during construction, through require. inflate inflates detached and adds the root to the parent
 * itself when attachToParent is true; a null parent in that case makes addView throw.
 */
package venue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.dortavo.mtsliveapp.R;

/**
 * View binding of the customer venue screen's layout (R.layout.venue): the views VenueScreen2
 * renders into.
 */
public final class VenueBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View buttonBack;

    @NonNull
    public final ImageView imageEvent;

    @NonNull
    public final TextView textEventTitle;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final TextView textAddress;

    @NonNull
    public final TextView textDescriptionTitle;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final TextView buttonFold;

    @NonNull
    public final RecyclerView listServiceProviders;

    @NonNull
    public final View viewLoader;

    @NonNull
    public final View viewVenueAnchor;

    private VenueBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Lookups run in field order, so when several ids are missing, the exception names the
        // first of them in this list.
        this.buttonBack = require(rootView, R.id.buttonBack);
        this.imageEvent = require(rootView, R.id.imageEvent);
        this.textEventTitle = require(rootView, R.id.textEventTitle);
        this.textDate = require(rootView, R.id.textDate);
        this.textAddress = require(rootView, R.id.textAddress);
        this.textDescriptionTitle = require(rootView, R.id.textDescriptionTitle);
        this.textDescription = require(rootView, R.id.textDescription);
        this.buttonFold = require(rootView, R.id.buttonFold);
        this.listServiceProviders = require(rootView, R.id.listServiceProviders);
        this.viewLoader = require(rootView, R.id.viewLoader);
        this.viewVenueAnchor = require(rootView, R.id.viewVenueAnchor);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VenueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.venue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VenueBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout throws ClassCastException here, before any child
        // lookup.
        return new VenueBinding((FrameLayout) rootView);
    }

    /**
     * The generic return lets each field take its own view type without a cast at the call site.
     * The type is unchecked, so a view whose class does not match its field throws
     * ClassCastException at the assignment in the constructor. The exception for an absent view
     * names that id's resource.
     */
    private static <T extends View> T require(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
