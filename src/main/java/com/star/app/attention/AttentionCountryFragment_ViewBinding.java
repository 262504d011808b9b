/*
 * Binds the fragment's fifteen view fields from an inflated root by id, each required to exist
 * with the given type. unbind clears all of them again. The target is held only between
 * construction and unbind.
 */
package com.star.app.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

/**
 * target is non-null only while bound, which is how unbind detects a second call.
 */
public class AttentionCountryFragment_ViewBinding implements Unbinder {
    private AttentionCountryFragment target;

    @UiThread
    public AttentionCountryFragment_ViewBinding(AttentionCountryFragment target, View source) {
        this.target = target;

        target.attentCountryRv = Utils.findRequiredViewAsType(source, R.id.attent_country_rv, "field 'attentCountryRv'", MyRecylerView.class);
        target.countryIv = Utils.findRequiredViewAsType(source, R.id.country_iv, "field 'countryIv'", ImageView.class);
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.englishNameTv = Utils.findRequiredViewAsType(source, R.id.english_name_tv, "field 'englishNameTv'", TextView.class);
        target.attentNumTv = Utils.findRequiredViewAsType(source, R.id.attent_num_tv, "field 'attentNumTv'", TextView.class);
        target.lvPb = Utils.findRequiredViewAsType(source, R.id.lv_pb, "field 'lvPb'", ProgressBar.class);
        target.lvTv = Utils.findRequiredViewAsType(source, R.id.lv_tv, "field 'lvTv'", TextView.class);
        target.attentBtn = Utils.findRequiredViewAsType(source, R.id.attent_btn, "field 'attentBtn'", TextView.class);
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", RelativeLayout.class);
        // login_btn goes into loginTv, the one field whose name does not follow its id.
        target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginTv'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttentionCountryFragment target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, so the fragment no longer references its views after unbind.
        target.attentCountryRv = null;
        target.countryIv = null;
        target.infoLayout = null;
        target.nameTv = null;
        target.englishNameTv = null;
        target.attentNumTv = null;
        target.lvPb = null;
        target.lvTv = null;
        target.attentBtn = null;
        target.loginLayout = null;
        target.loginTv = null;
        target.contentLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.statusView = null;
    }
}
