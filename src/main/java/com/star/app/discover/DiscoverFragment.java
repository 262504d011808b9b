/*
 * Hosts the three discover pages, topics, activities and rankings, in that order, in a ViewPager
 * linked to a TabLayout. initView reads the tab titles from a string array and builds the page
 * fragments. It then passes both lists to a TabPagerAdapter that uses the child fragment manager.
 */
package com.star.app.discover;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.TabPagerAdapter;
import com.star.app.context.BaseFragment;
import com.star.app.utils.AppUtils;
import com.star.app.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscoverFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    MyViewPager viewPager;

    private List<String> titles;
    private ArrayList<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    /**
     * This field is never assigned here, so it keeps its default of 0 and the pager opens on the
     * first page.
     */
    private int selectedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initView(View view) {
        initTitles();
        initFragments();
        initListeners();
        AppUtils.fixTabStripWidth(this.tabLayout);

        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedIndex);
    }

    private void initTitles() {
        String[] titleArr = AppUtils.getStringArray(R.array.discover_title_arr);
        // When the array is missing or empty, titles stays null and no tabs are added here. That
        // null list is still passed to TabPagerAdapter in initView.
        if (null == titleArr || titleArr.length <= 0) {
            return;
        }
        this.titles = Arrays.asList(titleArr);
        for (int i = 0; i < this.titles.size(); i++) {
            this.tabLayout.addTab(tabLayout.newTab().setText(this.titles.get(i)));
        }
    }

    private void initFragments() {
        this.fragments = new ArrayList<>();
        // The order of these adds fixes the page positions: 0 is topics, 1 is activities and 2 is
        // rankings. Both this list and the titles go to the same adapter, so their entries are
        // matched by position.
        fragments.add(new TopicFragment());
        fragments.add(new ActivityFragment());
        fragments.add(new RankListFragment());
    }

    private void initListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {}

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }
}
