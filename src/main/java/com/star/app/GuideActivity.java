/*
 * Shows the first-run guide. It inflates a full-screen pager and gives it a GuideAdapter built
 * from the page texts, with this activity as the finish listener. It then waits for the adapter to
 * call back. The callback clears the first-install flag, opens HomeActivity and finishes, so
 * pressing back from home never returns to the guide.
 */
package com.star.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.utils.SpUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 引导页：首次安装后显示三页，点击最后一页进入首页，之后不再显示。
 */
public class GuideActivity extends AppCompatActivity implements GuideAdapter.OnGuideFinishListener {

    @BindView(R.id.guide_viewpager)
    ViewPager viewPager;

    /**
     * One non-empty entry per page. GuideAdapter gives the first three their images and lets only
     * the third one end the guide, so there must be exactly three.
     */
    private final List<String> guideTexts = Arrays.asList("热门资讯", "关注球星", "赛事直播");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding has to come after setContentView because the pager is looked up in the inflated
        // layout. If it ran earlier, viewPager would stay null and setAdapter would throw.
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewPager.setAdapter(new GuideAdapter(this, this, guideTexts));
    }

    @Override
    public void onGuideFinished() {
        // AppInfo.isFirstInstall reads this flag, so the guide is shown only once.
        SpUtils.putBoolean("sp_key_first_install", false);
        HomeActivity.start(this, 1);
        finish();
    }

}
