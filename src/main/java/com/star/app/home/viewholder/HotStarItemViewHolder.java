/*
 * Binds one entry of the horizontal hot-star strip. An entry whose id is null is drawn as a
 * placeholder tile with the default head image and the more icon, with name and fan count hidden.
 * Any other entry shows its name, a capped fan count, the loaded head image and a state icon
 * chosen from its follow and sign fields. In both cases a tap hands the whole entry to
 * HomeActionListener.onStarClick.
 */
package com.star.app.home.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotStarInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.HomeActionListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.StringUtils;

public class HotStarItemViewHolder extends BaseViewHolder {

    @BindView(R.id.hot_star_layout)
    RelativeLayout hotStarLayout;

    //头像
    @BindView(R.id.star_head_iv)
    ImageView starHeadIv;

    //更多或图标
    @BindView(R.id.state_iv)
    ImageView stateIv;

    //明星名称
    @BindView(R.id.star_name_tv)
    TextView starNameTv;

    //人气
    @BindView(R.id.attent_num_tv)
    TextView attentNumTv;

    /**
     * May be null; the click handler checks it before calling.
     */
    private HomeActionListener listener = null;


    public HotStarItemViewHolder(View view, HomeActionListener listener) {
        super(view);
        this.listener = listener;
    }

    public void bindData(Context context, final HotStarInfo info) {
        if (info != null) {
            try{
                // The texts are made INVISIBLE rather than GONE, so a placeholder tile keeps the
                // same layout size as a real one.
                if(info.getId() == null){
                    attentNumTv.setVisibility(View.INVISIBLE);
                    starNameTv.setVisibility(View.INVISIBLE);
                    starHeadIv.setImageResource(R.drawable.star_default_icon);
                    stateIv.setImageResource(R.drawable.home_star_more);
                }else {

                    attentNumTv.setVisibility(View.VISIBLE);
                    starNameTv.setVisibility(View.VISIBLE);
                    starNameTv.setText(info.getName());

                    // Counts above 999 are capped in the label: fans "42" shows 42 with the
                    // suffix, while fans "1500" shows the fixed 999+ text.
                    if (StringUtils.toInt(info.getFans()) <= 999) {
                        attentNumTv.setText(StringUtils.toInt(info.getFans()) + "人喜欢");
                    } else {
                        attentNumTv.setText("999+人喜欢");
                    }
                    ImageLoader.loadImage(context, starHeadIv, info.getImage(), R.drawable.star_default_icon, R.drawable.star_default_icon, true);

                    int follow = StringUtils.toInt(info.follow);
                    int checkin = StringUtils.toInt(info.sign);

                    // A follow value of 0 shows the add-follow icon; otherwise a sign value of 1
                    // shows the already-signed icon and any other sign value shows the sign-in
                    // icon.
                    if (follow == 0) {
                        stateIv.setImageResource(R.drawable.home_add_attent);
                    } else {
                        if (checkin == 1) {
                            stateIv.setImageResource(R.drawable.home_already_sign);
                        } else {
                            stateIv.setImageResource(R.drawable.home_sign);
                        }
                    }
                }

                hotStarLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        if (listener != null) {
                            listener.onStarClick(info);
                        }
                    }
                }));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
