/*
 * Binds a star row with avatar, name, follower and popularity counts, description and a follow
 * button. The follow flag decides the button's look and whether it responds. The button reports
 * the position to a StarSelectListener, while a tap on the row reports the whole star.
 */
package com.star.app.attention.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.SelectStarInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.StarSelectListener;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.widgets.ShapedImageView;

/**
 * 加关注时的明星列表
 */
@Deprecated
public class SelectStarViewHolder extends BaseViewHolder {

    @BindView(R.id.select_star_root_layout)
    LinearLayout rootLayout;

    @BindView(R.id.select_star_head_iv)
    ShapedImageView headIv;

    @BindView(R.id.star_name_tv)
    TextView nameTv;

    @BindView(R.id.attent_num_tv)
    TextView attentNumTv;

    @BindView(R.id.popular_num_tv)
    TextView popularNumTv;

    @BindView(R.id.desc_tv)
    TextView descTv;

    @BindView(R.id.attent_tv)
    TextView attentTv;

    private StarSelectListener listener = null;

    /**
     * The listener is fixed at construction, and a null listener makes every tap a no-op.
     */
    public SelectStarViewHolder(View view, StarSelectListener l) {
        super(view);
        listener = l;
    }

    /**
     * Everything is bound inside one try block. If an exception occurs part way, the remaining views
     * and the row listener keep what the previous bind set.
     */
    public void bindStar(Context context, final SelectStarInfo starInfo, final int position) {
        if (starInfo != null) {
            try {
                ImageLoader.loadImage(context, headIv, starInfo.getImage(), R.drawable.star_default_icon, R.drawable.star_default_icon, true);
                nameTv.setText(starInfo.getName());
                attentNumTv.setText("关注：" + AppUtils.formatCount(starInfo.getFans()));
                popularNumTv.setText("人气值：" + AppUtils.formatCount(starInfo.getPopular()));
                descTv.setText(starInfo.getDesc());

                // TextUtils.equals accepts null, so only an exact "1" counts as followed. "0", ""
                // and null all get the active follow button.
                if (TextUtils.equals(starInfo.getFollow(), "1")) {
                    attentTv.setTextColor(0xFFE8E8E8);
                    attentTv.setText("已关注");
                    attentTv.setBackgroundResource(R.drawable.shape_search_attent_gray);
                    // A recycled holder needs this cleared, or a followed row would keep the tap
                    // handler from an earlier unfollowed star.
                    attentTv.setOnClickListener(null);
                } else {
                    attentTv.setTextColor(0xFF00C3C3);
                    attentTv.setText(" 关 注 ");
                    attentTv.setBackgroundResource(R.drawable.shape_search_attent_green);
                    // The handler captures position from this bind, so it reports the index the
                    // row had when it was last bound.
                    attentTv.setOnClickListener(new SafeClickListener(new ClickCallback() {
                        @Override
                        public void _onClick(View v) {
                            if (listener != null) {
                                listener.onStarSelect(position);
                            }
                        }
                    }));
                }

                // The row listener is replaced on every bind that reaches this point, and it
                // passes the starInfo object itself rather than a position.
                rootLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        if (listener != null) {
                            listener.onStarClick(starInfo);
                        }
                    }
                }));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

}
