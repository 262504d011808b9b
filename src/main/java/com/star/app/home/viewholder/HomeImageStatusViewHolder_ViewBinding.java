/*
 * Looks up the twelve views HomeImageStatusViewHolder needs in the inflated row and assigns them
 * to its package-visible fields, then on unbind sets each of those fields back to null so the
 * holder no longer references the views.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.ShapedImageView;

public class HomeImageStatusViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards, which marks the binding as cleared.
     */
    private HomeImageStatusViewHolder target;

    /**
     * Must run on the UI thread; each lookup throws if its id is missing from source or names a
     * view of another type, so the layout has to contain all twelve ids.
     */
    @UiThread
    public HomeImageStatusViewHolder_ViewBinding(HomeImageStatusViewHolder target, View source) {
        this.target = target;

        // The quoted field name is the description used in the error if this lookup fails.
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.image_status_layout, "field 'statusLayout'", ConstraintLayout.class);
        // headIv must be a ShapedImageView, the app's own widget, not a plain ImageView.
        target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ShapedImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
        target.imgNumTv = Utils.findRequiredViewAsType(source, R.id.img_num_tv, "field 'imgNumTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.discussNumTv = Utils.findRequiredViewAsType(source, R.id.discuss_tv, "field 'discussNumTv'", TextView.class);
        target.endLayout = Utils.findRequiredViewAsType(source, R.id.end_layout, "field 'endLayout'", LinearLayout.class);
        target.lableTv1 = Utils.findRequiredViewAsType(source, R.id.lable_tv1, "field 'lableTv1'", TextView.class);
        target.lableTv2 = Utils.findRequiredViewAsType(source, R.id.lable_tv2, "field 'lableTv2'", TextView.class);
        target.lableTv3 = Utils.findRequiredViewAsType(source, R.id.lable_tv3, "field 'lableTv3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeImageStatusViewHolder target = this.target;
        // Calling unbind twice throws; the target reference is dropped before the fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusLayout = null;
        target.headIv = null;
        target.nameTv = null;
        target.timeTv = null;
        target.coverIv = null;
        target.imgNumTv = null;
        target.titleTv = null;
        target.discussNumTv = null;
        target.endLayout = null;
        target.lableTv1 = null;
        target.lableTv2 = null;
        target.lableTv3 = null;
    }
}
