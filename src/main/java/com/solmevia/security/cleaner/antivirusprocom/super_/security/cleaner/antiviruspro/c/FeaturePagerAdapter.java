/*
 * Supplies a ViewPager with feature fragments through FragmentPagerAdapter and keeps a lookup of
 * the fragment currently attached at each page. The pager calls instantiateItem to attach a page
 * and destroyItem to detach it. These two calls keep cachedFragments in step, so getCachedFragment
 * reflects only pages that are instantiated and not yet destroyed. getItem is reached only when
 * the base adapter has no fragment for that position yet.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.c;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.AppManagerFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.AppProblemsFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.BatterySaverFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.CPUCoolerFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.DeviceBoosterFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.DeviceInfoFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.JunkCleanerFragment;

/**
 * Pager over seven feature fragments at positions 0 to 6, with a side map of the fragments
 * returned by instantiateItem(container, position).
 */
public class FeaturePagerAdapter extends FragmentPagerAdapter {

    /**
     * Page count comes from the caller; any position past 6 makes getItem return null.
     */
    int count;

    private SparseArray<Fragment> cachedFragments = new SparseArray<>();

    public FeaturePagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Records whatever super.instantiateItem returns for this position so getCachedFragment can reach it
        // later.
        Fragment f = (Fragment)super.instantiateItem(container, position);
        cachedFragments.put(position, f);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry before the base class detaches the fragment means getCachedFragment
        // returns null for this position until the pager instantiates it again.
        cachedFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Each case builds a new instance. When the FragmentManager restores a page after
        // recreation, the base adapter reuses that fragment and does not call this method, so the
        // cached fragment may not be one built here.
        switch (position) {
            case 0:
                return new AppProblemsFragment();
            case 1:
                return new DeviceBoosterFragment();
            case 2:
                return new CPUCoolerFragment();
            case 3:
                return new JunkCleanerFragment();
            case 4:
                return new BatterySaverFragment();
            case 5:
                return new AppManagerFragment();
            case 6:
                return new DeviceInfoFragment();
        }
        return null;
    }

    /**
     * Returns null for a position with no attached page, such as one the pager has destroyed or
     * has not shown yet.
     */
    public Fragment getCachedFragment(int pos)
    {
        return cachedFragments.get(pos);
    }
}
