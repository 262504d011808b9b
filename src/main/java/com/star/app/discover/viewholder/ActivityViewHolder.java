/*
 * Shows one activity in a list row: the cover image and title come from the bound
 * ActivityCenterInfo, and a tap on the row sends that same info to the page callback.
 */
package com.star.app.discover.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.ActivityCenterInfo;
import com.star.app.callback.DiscoverPageCallback;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.ImageLoader;

/**
 * 活动
 */
public class ActivityViewHolder extends BaseViewHolder {

    /**
     * These fields are written by ActivityViewHolder_ViewBinding, which looks them up by the same
     * ids.
     */
    @BindView(R.id.activity_cover_iv)
    ImageView coverIv;

    @BindView(R.id.activity_title_tv)
    TextView titleTv;

    private DiscoverPageCallback callback = null;

    public ActivityViewHolder(View view, DiscoverPageCallback callback) {
        super(view);
        this.callback = callback;
    }

    public void bindActivity(Context context, final ActivityCenterInfo info) {
        // A null entry leaves the row untouched.
        if (info != null) {
            ImageLoader.loadImage(context, coverIv, info.getImage(), R.drawable.ad_small_default, R.drawable.ad_small_default, true);
            titleTv.setText(info.getTitle());
            // Each bind puts a new listener in place of the old one, so a recycled row always
            // reports the entry it now shows.
            itemView.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    if (callback != null) {
                        callback.onActivityClick(info);
                    }
                }
            }));
        }
    }

}
