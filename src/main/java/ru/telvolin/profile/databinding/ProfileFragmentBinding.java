/*
 * Inflates the web page screen on its own and keeps its toolbar, content container, progress bar
 * and no-internet stub as fields. The fragment shows and hides these fields. getToolbar hands back
 * the same toolbar field under a second name, so both names reach one view.
 */
package ru.telvolin.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import ru.dortavo.mtsliveapp.R;
import ru.telvolin.profile.view.MtsProfileToolbar;
import ru.telvolin.profile.view.NoInternetStubView;

/**
 * Binding of mts_profile_fragment_webview: the toolbar, the WebView's container with its progress,
 * and the no-internet stub.
 */
public final class ProfileFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final MtsProfileToolbar toolbarProfile;
    public final FrameLayout contentContainer;
    public final ProgressBar progressView;
    public final NoInternetStubView noInternetView;

    private ProfileFragmentBinding(LinearLayout root, MtsProfileToolbar toolbarProfile, FrameLayout contentContainer,
                                   ProgressBar progressView, NoInternetStubView noInternetView) {
        this.root = root;
        this.toolbarProfile = toolbarProfile;
        this.contentContainer = contentContainer;
        this.progressView = progressView;
        this.noInternetView = noInternetView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /** The toolbar, as the web profile names it. */
    public MtsProfileToolbar getToolbar() {
        // Returns the very object held in toolbarProfile, not a new lookup.
        return toolbarProfile;
    }

    public static ProfileFragmentBinding inflate(LayoutInflater inflater) {
        // The view is inflated with a null parent and not attached, so the root's layout_
        // attributes from XML are not applied. The caller must add root to a container itself.
        View view = inflater.inflate(R.layout.mts_profile_fragment_webview, null, false);
        // The cast requires a LinearLayout root. Any id missing from the layout leaves its field
        // null.
        return new ProfileFragmentBinding((LinearLayout) view, view.findViewById(R.id.toolbar_profile),
                view.findViewById(R.id.content_container), view.findViewById(R.id.progress_view),
                view.findViewById(R.id.no_internet_view));
    }
}
