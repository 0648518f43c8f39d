/*
 * Wraps a view that is already inflated: bind inflates nothing and only looks up the tab row and
 * the pager under the given view.
 */
package ru.telvolin.profile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import ru.dortavo.mtsliveapp.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of mts_profile_fragment_all_services: the personal/business tabs over their pager.
 */
public final class ProfileAllServicesBinding implements ViewBinding {
    public final LinearLayout root;
    public final TabLayout tabs;
    public final ViewPager2 viewPager;

    private ProfileAllServicesBinding(LinearLayout root, TabLayout tabs, ViewPager2 viewPager) {
        this.root = root;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The view must be the layout's LinearLayout root, or the cast throws. A missing id leaves
     * tabs or viewPager null.
     */
    public static ProfileAllServicesBinding bind(View view) {
        return new ProfileAllServicesBinding((LinearLayout) view, view.findViewById(R.id.tabs), view.findViewById(R.id.viewPager));
    }
}
