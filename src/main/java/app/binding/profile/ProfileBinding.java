/*
 * Binds the profile screen: a FrameLayout root that holds the about-app view, the logout view, the
 * menu list, the profile view, a title text and a divider. bind casts the root first, then looks
 * up the six children in order. It returns a binding only when all six are found, and otherwise
 * throws a NullPointerException naming the first missing id. The private constructor makes bind
 * the sole way to create an instance.
 */
package app.binding.profile;

import app.more.ProfileIds;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.profile.view.MtsProfileAboutAppView;
import ru.telvolin.profile.view.MtsProfileLogoutView;
import ru.telvolin.profile.view.MtsProfileMenuList;
import ru.telvolin.profile.view.MtsProfileView;

public final class ProfileBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Not looked up on its own: bind stores the root here as well, so container and getRoot return
     * the same FrameLayout.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final MtsProfileAboutAppView aboutAppView;
    @NonNull
    public final MtsProfileLogoutView logoutView;
    @NonNull
    public final MtsProfileMenuList menuList;
    @NonNull
    public final MtsProfileView profileView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View dividerView;

    private ProfileBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull FrameLayout container,
            @NonNull MtsProfileAboutAppView aboutAppView,
            @NonNull MtsProfileLogoutView logoutView,
            @NonNull MtsProfileMenuList menuList,
            @NonNull MtsProfileView profileView,
            @NonNull TextView titleView,
            @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.aboutAppView = aboutAppView;
        this.logoutView = logoutView;
        this.menuList = menuList;
        this.profileView = profileView;
        this.titleView = titleView;
        this.dividerView = dividerView;
    }

    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a FrameLayout throws a
        // ClassCastException even when children are missing.
        FrameLayout root = (FrameLayout) rootView;
        // id is updated before each lookup, so on failure it names the view that was not found.
        // For example, if the first four views are present but the title is not, id holds
        // ProfileIds.titleView and the divider lookup is skipped.
        int id = ProfileIds.aboutAppView;
        MtsProfileAboutAppView aboutAppView = (MtsProfileAboutAppView) ViewBindings.findChildViewById(rootView, id);
        if (aboutAppView != null) {
            id = ProfileIds.logoutView;
            MtsProfileLogoutView logoutView = (MtsProfileLogoutView) ViewBindings.findChildViewById(rootView, id);
            if (logoutView != null) {
                id = ProfileIds.menuList;
                MtsProfileMenuList menuList = (MtsProfileMenuList) ViewBindings.findChildViewById(rootView, id);
                if (menuList != null) {
                    id = ProfileIds.profileView;
                    MtsProfileView profileView = (MtsProfileView) ViewBindings.findChildViewById(rootView, id);
                    if (profileView != null) {
                        id = ProfileIds.titleView;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleView != null) {
                            id = ProfileIds.dividerView;
                            // The divider is kept as a plain View with no cast, so only its
                            // absence can fail this step.
                            View dividerView = ViewBindings.findChildViewById(rootView, id);
                            if (dividerView != null) {
                                return new ProfileBinding(root, root, aboutAppView, logoutView, menuList, profileView, titleView, dividerView);
                            }
                        }
                    }
                }
            }
        }
        // Every failed check lands here, and id still names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
