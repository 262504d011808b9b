/*
 * Shows one topic in a list row from a TopicResInfo.TopicList: its image field feeds the cover and
 * its title field the text, and a tap on the row passes that entry to the page callback.
 */
package com.star.app.discover.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.TopicResInfo;
import com.star.app.callback.DiscoverPageCallback;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.ImageLoader;

/**
 * 话题
 */
public class TopicViewHolder extends BaseViewHolder {

    @BindView(R.id.topic_cover_iv)
    ImageView coverIv;

    @BindView(R.id.topic_title_tv)
    TextView titleTv;

    private DiscoverPageCallback callback = null;

    public TopicViewHolder(View view, DiscoverPageCallback callback) {
        super(view);
        this.callback = callback;
    }

    public void bindTopic(Context context, final TopicResInfo.TopicList topic) {
        if (topic != null) {
            // The fields are read directly instead of through getters, and the same default
            // drawable as the activity rows is used.
            ImageLoader.loadImage(context, coverIv, topic.image, R.drawable.ad_small_default, R.drawable.ad_small_default, true);
            titleTv.setText(topic.title);
            // Rebinding replaces the previous listener, so a recycled row reports only its current
            // topic.
            itemView.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    if (callback != null) {
                        callback.onTopicClick(topic);
                    }
                }
            }));
        }
    }

}
