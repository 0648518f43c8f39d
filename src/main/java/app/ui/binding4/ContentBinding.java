/*
 * Binds a FrameLayout-rooted layout to typed references for two buttons, three guidelines and two
 * text views. inflate builds the view tree from the content layout, attaches it to the parent if
 * asked, and hands the root to bind. bind looks up each child by view ID in a fixed order. Once
 * all seven are found, it builds the immutable binding. The first child not found stops the lookup
 * and throws an exception naming that ID's resource.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import app.update.LayoutRes;
import app.update.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;

public final class ContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineMiddle;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Private, so bind is the only way to build an instance, and only after every child has been
     * found.
     */
    private ContentBinding(@NonNull FrameLayout rootView,
                           @NonNull Button primaryButton,
                           @NonNull Button secondaryButton,
                           @NonNull Guideline guidelineStart,
                           @NonNull Guideline guidelineMiddle,
                           @NonNull Guideline guidelineEnd,
                           @NonNull TextView titleText,
                           @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.guidelineStart = guidelineStart;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineEnd = guidelineEnd;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same root view that bind received and cast.
        return rootView;
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the call returns the new root rather than the parent,
        // which bind needs; the parent still supplies layout params. When attachToParent is true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(LayoutRes.contentLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so after a break it still names the child that
        // was missing.
        int id;
        // Any failed lookup breaks out of this labelled block, skipping the return and falling
        // through to the error path below.
        missingId:
        {
            id = ViewIds.primaryButton;
            Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.guidelineStart;
            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = ViewIds.guidelineMiddle;
            Guideline guidelineMiddle = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineMiddle == null) {
                break missingId;
            }

            id = ViewIds.guidelineEnd;
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root must really be a FrameLayout; a root of any other type throws
            // ClassCastException here.
            return new ContentBinding(
                    (FrameLayout) rootView,
                    primaryButton,
                    secondaryButton,
                    guidelineStart,
                    guidelineMiddle,
                    guidelineEnd,
                    titleText,
                    subtitleText
            );
        }
        // For example, if the secondary button is absent, id was left at ViewIds.secondaryButton,
        // so the message carries that entry's full "package:type/name" resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
