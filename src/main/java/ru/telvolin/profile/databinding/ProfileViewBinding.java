/*
 * Binds the profile layout: inflate inflates it, adds it to the given parent, then looks up each
 * required child view by id in a fixed order. If every lookup succeeds, the found views go to the
 * constructor and are held in public final fields, which getRoot and the getters below read back
 * under other names. The first missing child stops the chain and raises an exception naming that
 * id. Six of the looked-up views must exist but are not kept.
 */
package ru.telvolin.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Avatar;
import ru.telvolin.design.Button;
import ru.telvolin.profile.ProfileResources;
import ru.telvolin.profile.view.premium.MtsProfilePremiumWidget;

/**
 * Holds the views of one inflated profile layout; each field is set once in the constructor and
 * never reassigned.
 */
public final class ProfileViewBinding implements ViewBinding {
    /**
     * The inflated layout itself, cast from View in inflate; getRoot returns it.
     */
    public final FrameLayout root;
    public final LinearLayout accountContainer;
    /**
     * Found under the active_premium_widget id and also read through getActivePremiumWidget.
     */
    public final MtsProfilePremiumWidget premiumWidget;
    public final LinearLayout authContainer;
    public final Avatar avatarView;
    public final Button loginButton;
    public final AppCompatImageView backWideImage;
    public final ProgressBar mainProgress;
    public final TextView phoneText;
    public final ConstraintLayout profileContainer;
    public final TextView userNameText;
    /**
     * Found under the viewDefault id, while navigationView below comes from viewNavigation.
     */
    public final ConstraintLayout defaultView;
    public final ConstraintLayout navigationView;

    /**
     * Stores each argument in the field at the same position with no null check; inflate passes
     * only non-null views, but a direct call gets no such check.
     */
    public ProfileViewBinding(
            FrameLayout frameLayout,
            LinearLayout linearLayout,
            MtsProfilePremiumWidget mtsProfilePremiumWidget,
            LinearLayout linearLayout2,
            Avatar avatar,
            Button button,
            AppCompatImageView appCompatImageView,
            ProgressBar progressBar,
            TextView textView,
            ConstraintLayout constraintLayout,
            TextView textView2,
            ConstraintLayout constraintLayout2,
            ConstraintLayout constraintLayout3
    ) {
        this.root = frameLayout;
        this.accountContainer = linearLayout;
        this.premiumWidget = mtsProfilePremiumWidget;
        this.authContainer = linearLayout2;
        this.avatarView = avatar;
        this.loginButton = button;
        this.backWideImage = appCompatImageView;
        this.mainProgress = progressBar;
        this.phoneText = textView;
        this.profileContainer = constraintLayout;
        this.userNameText = textView2;
        this.defaultView = constraintLayout2;
        this.navigationView = constraintLayout3;
    }

    public static ProfileViewBinding inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        // attachToRoot is false, so inflate returns the layout's own root rather than viewGroup,
        // and the next line attaches it; viewGroup must not be null or addView throws.
        View view = inflater.inflate(ProfileResources.layout.mts_profile_view_mts_profile, viewGroup, false);
        // The view joins viewGroup before any lookup, so if a required child is missing, the
        // exception leaves it attached.
        viewGroup.addView(view);
        // i always holds the id of the latest lookup, so when a check fails it is the id of the
        // missing view, read again at the end for the message.
        int i = ProfileResources.ViewIds.accountContainer;
        // findChildViewById searches below view, and each cast throws ClassCastException if the
        // view with that id has another type.
        LinearLayout accountContainer = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (accountContainer != null) {
            i = ProfileResources.ViewIds.active_premium_widget;
            MtsProfilePremiumWidget premiumWidget = (MtsProfilePremiumWidget) ViewBindings.findChildViewById(view, i);
            if (premiumWidget != null) {
                i = ProfileResources.ViewIds.authContainer;
                LinearLayout authContainer = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (authContainer != null) {
                    i = ProfileResources.ViewIds.avatar_view;
                    Avatar avatar = (Avatar) ViewBindings.findChildViewById(view, i);
                    if (avatar != null) {
                        i = ProfileResources.ViewIds.btn_login;
                        Button loginButton = (Button) ViewBindings.findChildViewById(view, i);
                        if (loginButton != null) {
                            i = ProfileResources.ViewIds.ic_arrow;
                            // The arrow image is required but not passed on; the same holds for
                            // the id title, the wide id text, the wide logo and both profile
                            // titles.
                            AppCompatImageView icArrow = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                            if (icArrow != null) {
                                i = ProfileResources.ViewIds.iv_back_wide;
                                AppCompatImageView backWideImage = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                if (backWideImage != null) {
                                    i = ProfileResources.ViewIds.iv_id;
                                    AppCompatTextView idTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                    if (idTitle != null) {
                                        i = ProfileResources.ViewIds.main_progress;
                                        ProgressBar mainProgress = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                        if (mainProgress != null) {
                                            i = ProfileResources.ViewIds.mts_id_wide;
                                            AppCompatTextView idWide = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                            if (idWide != null) {
                                                i = ProfileResources.ViewIds.mts_logo_wide;
                                                AppCompatImageView logoWide = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                                if (logoWide != null) {
                                                    i = ProfileResources.ViewIds.phoneTextView;
                                                    TextView phoneText = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (phoneText != null) {
                                                        i = ProfileResources.ViewIds.profile_container;
                                                        ConstraintLayout profileContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                        if (profileContainer != null) {
                                                            i = ProfileResources.ViewIds.tv_profile_title;
                                                            AppCompatTextView profileTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                            if (profileTitle != null) {
                                                                i = ProfileResources.ViewIds.tv_profile_title_wide;
                                                                AppCompatTextView profileTitleWide = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                if (profileTitleWide != null) {
                                                                    i = ProfileResources.ViewIds.userName;
                                                                    TextView userNameText = (TextView) ViewBindings.findChildViewById(view, i);
                                                                    if (userNameText != null) {
                                                                        i = ProfileResources.ViewIds.viewDefault;
                                                                        ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                        if (layout != null) {
                                                                            i = ProfileResources.ViewIds.viewNavigation;
                                                                            ConstraintLayout layout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                            if (layout2 != null) {
                                                                                // Reached only when all eighteen lookups found a
                                                                                // view; the root cast needs the layout's top element
                                                                                // to be a FrameLayout.
                                                                                return new ProfileViewBinding((FrameLayout) view, accountContainer, premiumWidget, authContainer, avatar, loginButton, backWideImage, mainProgress, phoneText, profileContainer, userNameText, layout, layout2);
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
        }
        // Runs only after a failed check. For example, if btn_login is absent, i was set to that
        // id just before its lookup, so the message ends with that full resource name;
        // getResourceName throws Resources.NotFoundException for an id it doesn't know.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same view that inflate added to viewGroup.
     */
    @Override
    public View getRoot() {
        return this.root;
    }

    // The names that the profile view and its renderers use for the same views.

    public Button getBtnLogin() {
        // Same object as loginButton; each getter here hands back its field directly.
        return loginButton;
    }

    public AppCompatImageView getIvBackWide() {
        return backWideImage;
    }

    public TextView getPhoneTextView() {
        return phoneText;
    }

    public TextView getUserName() {
        return userNameText;
    }

    public ConstraintLayout getViewDefault() {
        return defaultView;
    }

    public ConstraintLayout getViewNavigation() {
        return navigationView;
    }

    public MtsProfilePremiumWidget getActivePremiumWidget() {
        return premiumWidget;
    }
}
