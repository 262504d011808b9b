/*
 * Binds a followed-star row that has two modes. A star with no id gets a placeholder layout whose
 * button asks the listener to show all stars. Any other star gets a detail layout with avatar,
 * name, level, fan and popularity counts and a sign-in badge. Each bind makes one layout visible
 * and hides the other, so a recycled holder switches between modes. The inherited contentView
 * field points at the detail layout only in detail mode.
 */
package com.star.app.attention.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseItemViewHolder;
import com.star.app.bean.AttentStarInfo;
import com.star.app.listener.AttentStarListener;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;

/**
 * 关注的明星(没用了)
 */
@Deprecated
public class AttentStarViewHolder extends BaseItemViewHolder {

    @BindView(R.id.no_attent_layout)
    LinearLayout noAttentLayout;

    @BindView(R.id.attention_star_root_layout)
    LinearLayout attentRootLayout;

    @BindView(R.id.attent_star_head_iv)
    ImageView starHeadIv;

    @BindView(R.id.star_name_tv)
    TextView starNameTv;

    @BindView(R.id.star_level_tv)
    TextView starLvTv;

    @BindView(R.id.fans_num_tv)
    TextView fansNumTv;

    @BindView(R.id.popular_num_tv)
    TextView popularNumTv;

    @BindView(R.id.sign_layout)
    RelativeLayout signLayout;

    @BindView(R.id.go_attent_iv)
    ImageView goAttentIv;

    /**
     * Kept from the constructor for the ImageLoader call.
     */
    private Context context = null;
    private AttentStarListener listener = null;

    public AttentStarViewHolder(Context c, View itemView, AttentStarListener l) {
        super(itemView);
        context = c;
        listener = l;
    }

    public void bindStar(AttentStarInfo starInfo) {
        if (starInfo != null) {
            // An empty or null id selects the placeholder mode, not a real star.
            if (TextUtils.isEmpty(starInfo.getId())) {
                contentView = null;
                noAttentLayout.setVisibility(View.VISIBLE);
                attentRootLayout.setVisibility(View.GONE);
                goAttentIv.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        if (listener != null) {
                            listener.showAllStars();
                        }
                    }
                }));

            } else {
                contentView = attentRootLayout;
                noAttentLayout.setVisibility(View.GONE);
                attentRootLayout.setVisibility(View.VISIBLE);

                ImageLoader.loadImage(context, starHeadIv, starInfo.getImage(), R.drawable.star_default_icon, R.drawable.star_default_icon, true);
                starNameTv.setText(starInfo.getName());
                starLvTv.setText(starInfo.getLevel());
                fansNumTv.setText("粉丝: " + AppUtils.formatCount(starInfo.getFans()));
                popularNumTv.setText("人气值: " + AppUtils.formatCount(starInfo.getPopular()));
                try {
                    // A sign of "1" shows the badge, and any other number hides it with INVISIBLE,
                    // which keeps its space. A null or non-numeric sign throws here and is caught
                    // below, which leaves the badge as the previous bind set it.
                    if (Integer.parseInt(starInfo.getSign()) == 1) {
                        //已签到
                        signLayout.setVisibility(View.VISIBLE);
                    } else {
                        //没签到
                        signLayout.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

}
