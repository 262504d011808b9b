/*
 * Connects the activity's view fields to an inflated layout and releases them again. The
 * constructor looks up each of fifteen ids in source and stores the cast view in the matching
 * field of target; unbind clears those same fifteen fields and may run only once per binding.
 */
package com.star.app.starhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyViewPager;

public class StarHomePageActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private StarHomePageActivity target;

    /**
     * Marked for the UI thread. findRequiredViewAsType fails, naming the field in its message,
     * when an id is missing from source or its view has another type.
     */
    @UiThread
    public StarHomePageActivity_ViewBinding(StarHomePageActivity target, View source) {
        this.target = target;

        // Every id bound here matches one @BindView field of the activity; a new field there needs
        // a line here and a matching null in unbind.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.star_home_page_tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.star_home_page_view_pager, "field 'viewPager'", MyViewPager.class);
        target.starBgIv = Utils.findRequiredViewAsType(source, R.id.star_bg_iv, "field 'starBgIv'", ImageView.class);
        target.attentTv = Utils.findRequiredViewAsType(source, R.id.attent_tv, "field 'attentTv'", TextView.class);
        target.fansTv = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'fansTv'", TextView.class);
        target.lvProgressBar = Utils.findRequiredViewAsType(source, R.id.lv_progress_bar, "field 'lvProgressBar'", ProgressBar.class);
        target.starLvTv = Utils.findRequiredViewAsType(source, R.id.star_lv_tv, "field 'starLvTv'", TextView.class);
        target.lvLayout = Utils.findRequiredViewAsType(source, R.id.lv_layout, "field 'lvLayout'", RelativeLayout.class);
        target.attentBtn = Utils.findRequiredViewAsType(source, R.id.attent_btn, "field 'attentBtn'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
        target.contributeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_layout, "field 'contributeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarHomePageActivity target = this.target;
        // A second call throws, because the first already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity once unbind returns.
        this.target = null;

        // After this, the activity's view fields all read null.
        target.tabLayout = null;
        target.viewPager = null;
        target.starBgIv = null;
        target.attentTv = null;
        target.fansTv = null;
        target.lvProgressBar = null;
        target.starLvTv = null;
        target.lvLayout = null;
        target.attentBtn = null;
        target.toolbar = null;
        target.collapsingToolbarLayout = null;
        target.appbarLayout = null;
        target.backIv = null;
        target.backLayout = null;
        target.contributeLayout = null;

    }

}
