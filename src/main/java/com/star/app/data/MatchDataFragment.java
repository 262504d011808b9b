/*
 * Shows the titled data screen, with tabs over a four-page pager. The order in initView matters:
 * the titles and the page list must exist before TabPagerAdapter is built from them. The tab
 * titles come from the R.array.data string array. The pages, in order, are standings, two
 * shot/assist lists of types 1 and 2, and match reports, and titles are paired with pages by
 * position.
 */
package com.star.app.data;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.TabPagerAdapter;
import com.star.app.context.AppContext;
import com.star.app.context.BaseFragment;
import com.star.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 比赛Fragment
 */

public class MatchDataFragment extends BaseFragment {

    @BindView(R.id.tabLayout) TabLayout  tabLayout;
    @BindView(R.id.view_pager) ViewPager viewPager;

    private Activity activity = null;
    private TabPagerAdapter pagerAdapter = null;
    private List<String> titles = null;
    private ArrayList<Fragment> fragments = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_data;
    }

    @Override
    public void initView(View rootView) {
        initTitleBar(rootView);
        activity = AppContext.getInstance().getCurrentActivity();
        // Same activity lookup as the child pages: AppContext's current activity, or getActivity
        // when that is null.
        if(activity == null)  activity = getActivity();

        initTabs();
        initFragments();
        AppUtils.fixTabStripWidth(tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Child fragment manager, because the pages are nested in this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(),fragments,titles);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of three keeps every page alive from any position, so each
        // page's initial load happens once.
        viewPager.setOffscreenPageLimit(3);
        initPageListener();
    }

    private void initPageListener(){
        // All three callbacks are empty, so page changes have no extra effect.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTitleBar(View rootView){
        // Shows the middle title area and hides the left one in the shared title bar.
        rootView.findViewById(R.id.title_bar_mid_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.title_bar_left_layout).setVisibility(View.GONE);

        TextView titleTv = rootView.findViewById(R.id.title_bar_title_tv);
        titleTv.setText("数据");
    }

    private void  initTabs(){
        String[] tabs = AppUtils.getStringArray(R.array.data);
        // With no titles, nothing is added and titles stays null when the adapter is built.
        if(tabs == null || tabs.length <= 0)  return;
        // Arrays.asList wraps the array in a fixed-size list.
        titles = Arrays.asList(tabs);
        for(int i = 0;i< titles.size();i++){
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }
    }

    private void initFragments(){
        fragments = new ArrayList<Fragment>();
        // This order sets the page order, and each page gets the title at the same position.
        fragments.add(new ScoreFragment());
        fragments.add(new ShotAssistFragment().setType(1));
        fragments.add(new ShotAssistFragment().setType(2));
        fragments.add(new DataMatchReportFragment());
    }
}
