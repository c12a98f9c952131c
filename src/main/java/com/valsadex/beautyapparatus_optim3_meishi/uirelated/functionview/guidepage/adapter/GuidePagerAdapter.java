/*
 * Feeds a ViewPager the caller's fragment list by position, with only the visible page resumed.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Serves the guide pages in list order.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public GuidePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, off-screen pages stay at STARTED and only
        // the shown guide page gets onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
