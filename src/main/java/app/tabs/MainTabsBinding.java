/*
 * Binds the main tabs layout. bind looks up the tab bar, fragment container and spacer by id under
 * the root, treats the root LinearLayout itself as container, and returns a binding that holds
 * them in public fields. The first lookup that fails leaves its id in id, which leads to a
 * NullPointerException naming that resource.
 */
package app.tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.TabBar;

import app.bottomnav.ResourceIds;

public final class MainTabsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final TabBar tabBar;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Space spacer;

    /**
     * Arguments come as tabBar then fragmentContainer, the reverse of the field declaration order,
     * so calls must follow this signature.
     */
    private MainTabsBinding(@NonNull LinearLayout rootView, @NonNull TabBar tabBar,
            @NonNull FragmentContainerView fragmentContainer, @NonNull LinearLayout container,
            @NonNull Space spacer) {
        this.rootView = rootView;
        this.tabBar = tabBar;
        this.fragmentContainer = fragmentContainer;
        this.container = container;
        this.spacer = spacer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainTabsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.tabBarId;
            TabBar tabBar = ViewBindings.findChildViewById(rootView, id);
            if (tabBar == null) {
                break missingId;
            }

            id = ResourceIds.fragmentContainerId;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The container has no lookup: the root is cast, which throws ClassCastException if it
            // is not a LinearLayout.
            LinearLayout container = (LinearLayout) rootView;

            id = ResourceIds.spacerId;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            return new MainTabsBinding((LinearLayout) rootView, tabBar, fragmentContainer,
                    container, spacer);
        }
        // Reached only by a break. For example, a missing spacer leaves id equal to
        // ResourceIds.spacerId, and the resource name of that id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
