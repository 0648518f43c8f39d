package ru.telvolin.profile.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import ru.dortavo.mtsliveapp.R;
import ru.telvolin.profile.view.MtsProfileMenuList;

/**
 * Binding of mts_profile_about_app_view: the about-app block: its menu. The layout's views are merged into the view that inflates it.
 */
public final class AboutAppBinding implements ViewBinding {
    private final ViewGroup root;
    public final MtsProfileMenuList menuList;

    private AboutAppBinding(ViewGroup root, MtsProfileMenuList menuList) {
        this.root = root;
        this.menuList = menuList;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    public static AboutAppBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.mts_profile_about_app_view, parent, true);
        return new AboutAppBinding(parent, parent.findViewById(R.id.menu_list));
    }
}
