/*
 * Assigns the six views HomeTabReportViewHolder uses, from the ad banner to the flipper, by id
 * from the row view, and nulls them again on unbind.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class HomeTabReportViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private HomeTabReportViewHolder target;

    /**
     * Runs on the UI thread; each lookup throws if its id is missing from source or has another
     * view type.
     */
    @UiThread
    public HomeTabReportViewHolder_ViewBinding(HomeTabReportViewHolder target, View source) {
        this.target = target;

        target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", RelativeLayout.class);
        target.adIv = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'adIv'", ImageView.class);
        target.closeLayout = Utils.findRequiredViewAsType(source, R.id.close_layout, "field 'closeLayout'", RelativeLayout.class);
        target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'viewFlipper'", ViewFlipper.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTabReportViewHolder target = this.target;
        // A second unbind throws; after the first, the binding keeps no reference to the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adLayout = null;
        target.adIv = null;
        target.closeLayout = null;
        target.monthTv = null;
        target.dateTv = null;
        // Nulling viewFlipper does not stop it or remove its pages; the holder's release does
        // that.
        target.viewFlipper = null;
    }
}
