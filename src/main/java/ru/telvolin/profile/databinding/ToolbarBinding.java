package ru.telvolin.profile.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import ru.dortavo.mtsliveapp.R;
import ru.telvolin.design.NavBar;

/**
 * Binding of mts_profile_toolbar: the web pages' toolbar: the nav bar and the close icon. The layout's views are merged into the view that inflates it.
 */
public final class ToolbarBinding implements ViewBinding {
    private final ViewGroup root;
    public final NavBar navBar;
    public final ImageView closeIcon;

    private ToolbarBinding(ViewGroup root, NavBar navBar, ImageView closeIcon) {
        this.root = root;
        this.navBar = navBar;
        this.closeIcon = closeIcon;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.mts_profile_toolbar, parent, true);
        return new ToolbarBinding(parent, parent.findViewById(R.id.nav_bar), parent.findViewById(R.id.close_icon));
    }
}
