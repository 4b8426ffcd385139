package com.teldarel.movecar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teldarel.movecar.ui.fragments.home.LatestFragment;
import com.teldarel.movecar.ui.fragments.home.RecommendFragment;

/**
 * Feed pages of the home screen: 0 "最新" (LatestFragment), 1 "推荐" (RecommendFragment). Each page
 * gets its own index, the key under which it registers with the host activity.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"最新", "推荐"};

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return LatestFragment.newInstance(position);
        }
        return RecommendFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
