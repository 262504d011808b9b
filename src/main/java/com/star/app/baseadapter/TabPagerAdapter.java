/*
 * Backs a ViewPager with a fixed list of fragments and optional tab titles. The fragment list sets
 * the page count, and titles are read per position.
 */
package com.star.app.baseadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per fragment. The titles, when given, name the tabs that TabLayout.setupWithViewPager
 * builds.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;
    private final List<String> titles;

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages, so getItem is never asked for a page.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing or too-short titles give null for that tab instead of an index error. For
        // example, three fragments with two titles leave the third tab untitled.
        if (titles == null || position >= titles.size()) {
            return null;
        }
        return titles.get(position);
    }
}
