/*
 * Fills one row of the scorer or assist ranking. A null entry leaves the row as it was. Otherwise
 * the zero-based list position becomes a one-based rank label, coloured differently for the top
 * three, and the player, country and count texts come from the entry. The four TextView fields are
 * set by ShotAssistViewHolder_ViewBinding and must be set before updateInfo runs.
 */
package com.star.app.data.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.ShotAssistInfo;

/**
 * 射手、助攻排行榜
 */

public class ShotAssistViewHolder extends BaseViewHolder{
    @BindView(R.id.rank_tv)
    TextView rankTv;
    @BindView(R.id.player_name_tv)
    TextView playerNameTv;
    @BindView(R.id.country_name_tv)
    TextView countryNameTv;
    @BindView(R.id.shot_assist_tv)
    TextView shotAssistTv;


    public ShotAssistViewHolder(View view) {
        super(view);
    }

    public void updateInfo(ShotAssistInfo info, int position) {
        if (info != null) {
            // Positions 0, 1 and 2 each get their own colour. Every later row is reset to black,
            // because a reused row may still hold a top-three colour.
            if (position == 0) {
                rankTv.setTextColor(0xFFDC0000);
            } else if (position == 1) {
                rankTv.setTextColor(0xFFFE8503);
            } else if (position == 2) {
                rankTv.setTextColor(0xFFFFBE00);
            } else {
                rankTv.setTextColor(0xFF000000);
            }
            // Position 0 shows "1." and position 9 shows "10.".
            rankTv.setText((position + 1) + ".");
            playerNameTv.setText(info.playerName);
            countryNameTv.setText(info.nationName);
            shotAssistTv.setText(info.num);
        }
    }
}
