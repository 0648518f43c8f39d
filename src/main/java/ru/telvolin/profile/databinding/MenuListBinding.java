package ru.telvolin.profile.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.dortavo.mtsliveapp.R;

/**
 * Binding of mts_profile_menu_list: a menu list: its title and the container of its cells. The layout's views are merged into the view that inflates it.
 */
public final class MenuListBinding implements ViewBinding {
    private final ViewGroup root;
    public final TextView blockTitle;
    public final LinearLayout contentContainer;

    private MenuListBinding(ViewGroup root, TextView blockTitle, LinearLayout contentContainer) {
        this.root = root;
        this.blockTitle = blockTitle;
        this.contentContainer = contentContainer;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    public static MenuListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.mts_profile_menu_list, parent, true);
        return new MenuListBinding(parent, parent.findViewById(R.id.block_title), parent.findViewById(R.id.content_container));
    }
}
