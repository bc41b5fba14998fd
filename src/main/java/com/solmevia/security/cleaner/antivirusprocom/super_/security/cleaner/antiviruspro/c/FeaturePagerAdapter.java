package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.c;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.fragment.app.n;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.AppManagerFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.AppProblemsFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.BatterySaverFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.CPUCoolerFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.DeviceBoosterFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.DeviceInfoFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.JunkCleanerFragment;

/**
 * Pager over seven feature fragments at positions 0 to 6, with a side map of the fragments
 * returned by a(container, position).
 */
public class FeaturePagerAdapter extends n {

    /**
     * Page count comes from the caller; any position past 6 makes c return null.
     */
    int count;

    private SparseArray<Fragment> cachedFragments = new SparseArray<>();

    public FeaturePagerAdapter(i_2 fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int a() {
        return count;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        // Records whatever super.a returns for this position so getCachedFragment can reach it
        // later.
        Fragment f = (Fragment)super.a(container, position);
        cachedFragments.put(position, f);
        return f;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Removed before calling super, so getCachedFragment returns null for this position from
        // now on.
        cachedFragments.remove(position);
        super.a(container, position, object);
    }

    @Override
    public Fragment c(int position) {
        // Each call builds a new fragment; the order here fixes which page index shows which
        // feature.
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
     * Null for a position not currently recorded.
     */
    public Fragment getCachedFragment(int pos)
    {
        return cachedFragments.get(pos);
    }
}
