/*
 * Pages two fragments through ViewPager2: position 0 is the personal services page and position 1
 * the business one.
 */
package ru.telvolin.profile.ui.allApps;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProfileAllServicesPagerAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments = CollectionsKt.listOf(new Fragment[]{new PersonalServicesFragment(), new BusinessServicesFragment()});

    public ProfileAllServicesPagerAdapter(ProfileAllServicesFragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int i) {
        // Makes a new fragment on each call rather than taking one from fragments; any position
        // other than 0 yields the business page.
        return i == 0 ? new PersonalServicesFragment() : new BusinessServicesFragment();
    }

    @Override
    public int getItemCount() {
        // Must match the size of fragments.
        return 2;
    }
}
