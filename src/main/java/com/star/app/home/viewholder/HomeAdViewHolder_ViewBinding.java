/*
 * Connects HomeAdViewHolder's two view fields to the views with the matching ids in the row
 * layout, and clears them again on unbind.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class HomeAdViewHolder_ViewBinding implements Unbinder {
    private HomeAdViewHolder target;

    @UiThread
    public HomeAdViewHolder_ViewBinding(HomeAdViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view there has
        // another type.
        target.adIv = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'adIv'", ImageView.class);
        target.closeLayout = Utils.findRequiredViewAsType(source, R.id.close_layout, "field 'closeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeAdViewHolder target = this.target;
        // A second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adIv = null;
        target.closeLayout = null;
    }
}
