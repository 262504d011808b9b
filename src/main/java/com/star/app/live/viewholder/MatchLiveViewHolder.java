/*
 * Binds one live-match row: it loads both team logos, fills the name, date, player and score views
 * from a LiveMatchInfo, and turns the numeric state into a status label with a background. Each
 * bind rewrites every field, so a recycled row never shows an earlier match's data. Taps on the
 * status button and on the whole row both report the same match to the DateSelectListener given at
 * construction.
 */
package com.star.app.live.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.LiveMatchInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.DateSelectListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.ImageLoader;

public class MatchLiveViewHolder extends BaseViewHolder {

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    @BindView(R.id.group_tv)
    TextView groupTv;

    @BindView(R.id.time_tv)
    TextView timeTv;

    @BindView(R.id.country1_iv)
    ImageView country1Iv;

    @BindView(R.id.country1_tv)
    TextView country1Tv;

    @BindView(R.id.country2_iv)
    ImageView country2Iv;

    @BindView(R.id.country2_tv)
    TextView country2Tv;

    @BindView(R.id.team1_score_tv)
    TextView team1ScoreTv;

    @BindView(R.id.team2_score_tv)
    TextView team2ScoreTv;

    @BindView(R.id.live_btn)
    TextView liveBtn;

    /**
     * Supplied once per holder and shared by every match bound to it; a null listener just makes
     * taps do nothing.
     */
    private DateSelectListener listener = null;

    public MatchLiveViewHolder(View itemView, DateSelectListener listener) {
        super(itemView);
        this.listener = listener;
    }

    public void bind(Context context, final LiveMatchInfo info){
        if(info != null){
            // Each logo path is appended to a fixed prefix, so logo1 and logo2 must be relative
            // paths.
            ImageLoader.loadImage(context, country1Iv, "http://www.match-logo.example" + info.logo1, 0, 0, true);
            ImageLoader.loadImage(context, country2Iv, "http://www.match-logo.example" + info.logo2, 0, 0, true);

            groupTv.setText(info.name);
            timeTv.setText(info.matchDate);
            country1Tv.setText(info.player1);
            country2Tv.setText(info.player2);

            // Both scores start as "-" and are replaced only by a well-formed result, so a
            // recycled row never keeps an old score.
            team1ScoreTv.setText("-");
            team2ScoreTv.setText("-");
            String result = info.result;
            if(!TextUtils.isEmpty(result)){
                // Only exactly two parts are used: "2:1" shows 2 and 1, while "2:1:0" or "21"
                // leaves both scores at "-".
                String[] data = result.split(":");
                if(data != null && data.length == 2){
                    team1ScoreTv.setText(data[0]);
                    team2ScoreTv.setText(data[1]);
                }
            }

            try{
                // A null or non-numeric state makes parseInt throw, so the catch below skips the
                // label and both click handlers for that row.
                int state = Integer.parseInt(info.state);
                liveBtn.setOnClickListener(null);
                rootLayout.setOnClickListener(null);
                // State 0 and any value other than 0 or 1 (for example 2 or -1) share the default
                // background; only state 1 gets the focus background.
                if(state == 0){
                    liveBtn.setText("未开始");
                    liveBtn.setBackgroundResource(R.drawable.shape_login_default);
                }else if(state == 1){
                    liveBtn.setText("直播");
                    liveBtn.setBackgroundResource(R.drawable.shape_login_focus);
                }else {
                    liveBtn.setText("已结束");
                    liveBtn.setBackgroundResource(R.drawable.shape_login_default);
                }

                // Both handlers pass the info captured at bind time, so a tap always reports the
                // match this bind showed, whatever its state.
                liveBtn.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        if(listener != null){
                            listener.onSelect(info);
                        }
                    }
                }));

                rootLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        if(listener != null){
                            listener.onSelect(info);
                        }
                    }
                }));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
