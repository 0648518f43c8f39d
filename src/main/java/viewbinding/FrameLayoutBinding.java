/*
 * Binds a FrameLayout screen made of three included sub-layouts, building a MainScreenBinding, a
 * ScrollScreenBinding and a ButtonPanelBinding from views found under the root. Each child is
 * looked up by id and then handed to its own bind, so errors inside a sub-layout come from that
 * bind.
 */
package viewbinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.dortavo.mtsliveapp.R;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class FrameLayoutBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Same object as the root; bind passes the cast root for both.
     */
    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final MainScreenBinding mainScreen;

    @NonNull
    public final ScrollScreenBinding scrollScreen;

    @NonNull
    public final ButtonPanelBinding buttonPanel;

    private FrameLayoutBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout contentLayout,
                               @NonNull MainScreenBinding mainScreen, @NonNull ScrollScreenBinding scrollScreen,
                               @NonNull ButtonPanelBinding buttonPanel) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.mainScreen = mainScreen;
        this.scrollScreen = scrollScreen;
        this.buttonPanel = buttonPanel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Runs in the order main screen, scroll screen, button panel; a nested bind that finds a child
     * missing throws its own NullPointerException naming that child's id, and the lookups after it
     * never run.
     */
    @NonNull
    public static FrameLayoutBinding bind(@NonNull android.view.View rootView) {
        FrameLayout rootLayout = (FrameLayout) rootView;
        // id holds the view being looked up; it names the missing one in the error
        int id = R.id.mainScreen;
        android.view.View mainScreenView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (mainScreenView != null) {
            MainScreenBinding mainScreen = MainScreenBinding.bind(mainScreenView);
            id = R.id.scrollScreen;
            android.view.View scrollScreenView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollScreenView != null) {
                ScrollScreenBinding scrollScreen = ScrollScreenBinding.bind(scrollScreenView);
                id = R.id.buttonPanel;
                android.view.View buttonPanelView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (buttonPanelView != null) {
                    ButtonPanelBinding buttonPanel = ButtonPanelBinding.bind(buttonPanelView);
                    return new FrameLayoutBinding(rootLayout, rootLayout, mainScreen, scrollScreen, buttonPanel);
                }
            }
        }
        // Reached only when one of the three sub-layout roots is itself missing under this root;
        // id then names that root, for example R.id.scrollScreen.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
