/*
 * Fills one match report row: the background by style, two team logos loaded from paths in the
 * report joined to a fixed base address, the date, two names, and the score split into two cells.
 * A null report leaves the row unchanged.
 */
package com.star.app.data.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.MatchReportInfo;
import com.star.app.utils.ImageLoader;

public class MatchReportViewHolder extends BaseViewHolder {

  @BindView(R.id.root_layout)
  LinearLayout rootLayout;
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

  private int style = 0;

  public MatchReportViewHolder(View itemView, int style) {
    super(itemView);
    this.style = style;
  }

  public void bindData(Context context, MatchReportInfo reportInfo) {
    if (reportInfo != null) {
      // Style 0 sets an opaque background. Any other style sets alpha 0, which is fully
      // transparent.
      if (style == 0) {
        rootLayout.setBackgroundColor(0xFFFFFFFF);
      } else {
        rootLayout.setBackgroundColor(0x00000000);
      }

      // The placeholder drawable is passed as both the loading image and the error image.
      ImageLoader.loadImage(context, country1Iv, "http://www.matchdata.example" + reportInfo.logo1,
          R.drawable.flag_small_placeholder, R.drawable.flag_small_placeholder, true);
      ImageLoader.loadImage(context, country2Iv, "http://www.matchdata.example" + reportInfo.logo2,
          R.drawable.flag_small_placeholder, R.drawable.flag_small_placeholder, true);
      timeTv.setText(reportInfo.matchDate);
      country1Tv.setText(reportInfo.player1);
      country2Tv.setText(reportInfo.player2);

      // Reset first because holders are reused; a row whose result cannot be split would otherwise
      // keep the previous row's score.
      team1ScoreTv.setText("-");
      team2ScoreTv.setText("-");
      String score = reportInfo.result;
      if (!TextUtils.isEmpty(score)) {
        // String.split drops trailing empty strings, so "2:" gives one element and keeps both
        // dashes, while ":1" gives two elements and leaves the first cell blank.
        String[] scoreList = score.split(":");
        // "2:1" sets 2 and 1. A result without exactly one colon shows "-" for both.
        if (scoreList != null && scoreList.length == 2) {
          team1ScoreTv.setText(scoreList[0]);
          team2ScoreTv.setText(scoreList[1]);
        }
      }
    }
  }
}
