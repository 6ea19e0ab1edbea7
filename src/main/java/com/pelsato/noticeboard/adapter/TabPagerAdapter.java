/*
 * Serves a fixed list of HeaderSliderFragment pages to a ViewPager and resumes only the visible
 * page. When a page is instantiated, its list slot is replaced with the fragment the manager
 * actually returned. After recreation that can be a restored instance rather than the one first
 * supplied.
 */
package com.pelsato.noticeboard.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelsato.noticeboard.fragment.HeaderSliderFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<HeaderSliderFragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<HeaderSliderFragment> fragments, float bodyDensity) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The list is changed in place, so it must be mutable.
        Fragment frag = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, (HeaderSliderFragment) frag);
        return frag;
    }
}
