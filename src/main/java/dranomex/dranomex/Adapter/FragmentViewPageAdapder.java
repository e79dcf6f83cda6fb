/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, taking tab titles
 * from each fragment's getTitle(). Every fragment in the list must be a PagerFragment, because
 * getPageTitle casts without checking and throws ClassCastException otherwise.
 */
package dranomex.dranomex.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import dranomex.dranomex.Base.PagerFragment;

/**
 * ViewPager页面适配器，标签标题取自各PagerFragment.getTitle()
 */
public class FragmentViewPageAdapder extends FragmentPagerAdapter {
    /**
     * Held by reference; the page count and order come straight from this list.
     */
    private List<? extends Fragment> fragments;

    public FragmentViewPageAdapder(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((PagerFragment) fragments.get(position)).getTitle();
    }
}
