/*
 * Fills one team row of the standings table. It loads the flag from the info's image path joined
 * to a fixed base address, derives the rank and background from the list position, and shows the
 * team's counts, goals and points. A null info leaves the row unchanged.
 */
package com.star.app.data.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.ScoreInfo;
import com.star.app.utils.ImageLoader;

public class ScoreViewHolder extends BaseViewHolder {

  @BindView(R.id.root_layout)
  LinearLayout rootLayout;
  @BindView(R.id.rank_tv)
  TextView rankTv;
  @BindView(R.id.country_iv)
  ImageView countryIv;
  @BindView(R.id.country_name_tv)
  TextView countryNameTv;
  @BindView(R.id.match_num_tv)
  TextView matchNumTv;
  @BindView(R.id.win_tv)
  TextView winTv;
  @BindView(R.id.equal_tv)
  TextView equalTv;
  @BindView(R.id.fail_tv)
  TextView failTv;
  @BindView(R.id.score_lose_tv)
  TextView scoreLoseTv;
  @BindView(R.id.score_tv)
  TextView scoreTv;

  public ScoreViewHolder(View itemView) {
    super(itemView);
  }

  public void bindData(Context context, ScoreInfo info, int position) {
    if (info != null) {
      ImageLoader.loadImage(context, countryIv, "http://www.matchdata.example" + info.image,
          R.drawable.flag_small_placeholder, R.drawable.flag_small_placeholder, true);

      // The rank is the position modulo 5, which fits a list where each group header is followed
      // by four teams. Positions 1 to 4 give ranks 1 to 4, position 5 is the next header, and
      // positions 6 to 9 give 1 to 4 again.
      int remainder = position % 5;
      // Ranks 1 and 2 get the highlighted background, and every other rank gets the plain one.
      if (remainder == 1 || remainder == 2) {
        rootLayout.setBackgroundColor(0xFFDFECF3);
      } else {
        rootLayout.setBackgroundColor(0xFFFFFFFF);
      }

      rankTv.setText(remainder + "");
      countryNameTv.setText(info.name);
      matchNumTv.setText(info.matchSum);
      winTv.setText(info.winNum);
      equalTv.setText(info.drawNum);
      failTv.setText(info.loseNum);
      // Goals for and against share one cell, so 5 and 2 show as "5/2".
      scoreLoseTv.setText(info.goal + "/" + info.loseGoal);
      scoreTv.setText(info.point);
    }
  }
}
