/*
 * Renders one star in the ranking list: rank number, avatar, name, fan and popularity counts, and
 * a follow button, with taps routed to the StarRankListener given at construction. The follow
 * button's look and behaviour depend on the star's istate, and a tap anywhere else on the row
 * opens the star's home page.
 */
package com.star.app.discover.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.RankStarInfo;
import com.star.app.callback.StarRankListener;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;

/**
 * 榜单中的明星
 */
public class StarRankViewHolder extends BaseViewHolder {

    @BindView(R.id.rank_num_tv)
    TextView rankNumTv;

    @BindView(R.id.rank_head_iv)
    ImageView headIv;

    @BindView(R.id.rank_star_name_tv)
    TextView nameTv;

    @BindView(R.id.rank_fans_tv)
    TextView fansTv;

    @BindView(R.id.rank_popular_tv)
    TextView popularTv;

    @BindView(R.id.rank_attent_tv)
    TextView attentTv;

    private StarRankListener listener = null;

    /**
     * The listener may be null, and every tap handler checks it before calling.
     */
    public StarRankViewHolder(View view, StarRankListener l) {
        super(view);
        listener = l;
    }

    /**
     * rank is the place shown (the first three in red), position the adapter position handed on
     * with a follow.
     */
    public void bindStar(Context context, final RankStarInfo star, int rank, final int position) {
        // A null star leaves every view unchanged.
        if (star != null) {
            rankNumTv.setText(String.valueOf(rank));
            // The cut is inclusive: rank 3 still takes the first color, and rank 4 takes the
            // second.
            rankNumTv.setTextColor(rank <= 3 ? 0xFFE84C3D : 0xFF999999);
            ImageLoader.loadImage(context, headIv, star.getImage(), R.drawable.star_default_icon, R.drawable.star_default_icon, true);
            nameTv.setText(star.getStarName());
            // Both counts go through AppUtils.formatCount before their label is prefixed.
            fansTv.setText("粉丝：" + AppUtils.formatCount(star.getFans()));
            popularTv.setText("人气值：" + AppUtils.formatCount(star.getPopular()));

            // istate "1" is followed: the button turns grey and stops taking taps.
            if (TextUtils.equals("1", star.getIstate())) {
                attentTv.setText("已关注");
                attentTv.setBackgroundResource(R.drawable.shape_login_default);
                // Removing the listener matters because holders are recycled: otherwise a row that
                // earlier showed an unfollowed star would keep that star's follow handler.
                attentTv.setOnClickListener(null);
            } else {
                attentTv.setText("+ 关注");
                attentTv.setBackgroundResource(R.drawable.shape_login_focus);
                // star and position are final captures, so the handler reports the values from
                // this bind.
                attentTv.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        if (listener != null) {
                            listener.onFollowClick(star, position);
                        }
                    }
                }));
            }

            // The whole row opens the home page whatever the follow state is.
            itemView.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    if (listener != null) {
                        listener.openStarHomePage(star);
                    }
                }
            }));
        }
    }

}
