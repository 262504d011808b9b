/*
 * Assigns the nine views HotInformationViewHolder needs from the inflated row by id and clears
 * those fields on unbind. The lookups run in a different order from the holder's field list, which
 * has no effect since each field is set independently.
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

public class HotInformationViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder until unbind and is null afterwards.
     */
    private HotInformationViewHolder target;

    /**
     * Must be called on the UI thread; each lookup throws if the row lacks its id or the view
     * there has another type, so the layout must define status_layout and the other eight ids.
     */
    @UiThread
    public HotInformationViewHolder_ViewBinding(HotInformationViewHolder target, View source) {
        this.target = target;

        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", ConstraintLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.lableTv1 = Utils.findRequiredViewAsType(source, R.id.lable_tv1, "field 'lableTv1'", TextView.class);
        target.lableTv2 = Utils.findRequiredViewAsType(source, R.id.lable_tv2, "field 'lableTv2'", TextView.class);
        target.lableTv3 = Utils.findRequiredViewAsType(source, R.id.lable_tv3, "field 'lableTv3'", TextView.class);
        target.discussNumTv = Utils.findRequiredViewAsType(source, R.id.discuss_tv, "field 'discussNumTv'", TextView.class);
        target.endLayout = Utils.findRequiredViewAsType(source, R.id.end_layout, "field 'endLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotInformationViewHolder target = this.target;
        // unbind can run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled after the reference is dropped, so the holder stops pointing at its
        // views.
        target.statusLayout = null;
        target.timeTv = null;
        target.coverIv = null;
        target.titleTv = null;
        target.lableTv1 = null;
        target.lableTv2 = null;
        target.lableTv3 = null;
        target.discussNumTv = null;
        target.endLayout = null;
    }
}
