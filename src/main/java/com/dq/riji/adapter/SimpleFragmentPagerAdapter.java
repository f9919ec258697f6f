/*
 * Supplies a fixed list of fragments and their tab titles to a ViewPager. Titles are read by the
 * same index as fragments, so the titles array must be at least as long as the fragment list.
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * description: Viewpager的适配器
 */

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;
    private Context mContext;

    public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String[] titles) {
        super(fm);
        mContext = context;
        this.fragments = fragments;
        this.titles = titles;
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
        return titles[position];
    }

    /**
     * Uses the fragment's hashCode as its id, so FragmentPagerAdapter tags and reuses fragments by
     * instance rather than by position. A null list or an out-of-range position falls back to the
     * default position-based id.
     */
    @Override
    public long getItemId(int position) {
        super.getItemId(position);
        if (fragments == null || position >= fragments.size()) {
            System.out.println("position = " + position);
            return super.getItemId(position);
        } else {
            return fragments.get(position).hashCode();
        }
    }
}
