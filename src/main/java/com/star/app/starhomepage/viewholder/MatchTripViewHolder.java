/*
 * Binds one row of a list that mixes StarMatchInfo and StarTripInfo entries. bindData sets the
 * row's frame from the adapter position (a top spacer on row 0, a dot colour that cycles through
 * three) and from lastItem (bottom padding). It then fills the title, date and location from
 * whichever bean it gets, adding a score line only for matches. Visibility and padding are set in
 * both directions on each call, so a reused row does not keep the previous item's state.
 */
package com.star.app.starhomepage.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.StarMatchInfo;
import com.star.app.bean.StarTripInfo;
import com.star.app.utils.AppUtils;

/**
 * 赛事/行程信息展示
 */
@Deprecated
public class MatchTripViewHolder extends BaseViewHolder {

    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.circle_iv)
    ImageView circleIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.match_tv)
    TextView matchTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.location_tv)
    TextView locationTv;

    public MatchTripViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Does nothing when dataObj is null. An object of neither bean type still gets the spacer, dot
     * and padding updates but keeps its previous texts.
     */
    public void bindData(int position, Object dataObj, boolean lastItem) {
        if (dataObj != null) {
            if (position == 0) {
                spaceView.setVisibility(View.VISIBLE);
            } else {
                spaceView.setVisibility(View.GONE);
            }
            // The dot colour repeats every three rows: position 0 is red, 1 orange, 2 green and 3
            // red again; position 7 gives 7 % 3 = 1, orange.
            int colorIndex = position % 3;
            if (colorIndex == 0) {
                circleIv.setImageResource(R.drawable.circle_red);
            } else if (colorIndex == 1) {
                circleIv.setImageResource(R.drawable.circle_orange);
            } else if (colorIndex == 2) {
                circleIv.setImageResource(R.drawable.circle_green);
            }
            if (lastItem) {
                // Only the last row gets the dimen_size_60 bottom padding, so the final entry ends
                // with extra space below it.
                rootLayout.setPadding(0, 0, 0, AppUtils.getDimensionPixelSize(R.dimen.dimen_size_60));
            } else {
                rootLayout.setPadding(0, 0, 0, 0);
            }
            // An exception thrown while filling the texts is printed and swallowed, leaving the
            // row partly bound instead of failing the list.
            try {
                if (dataObj instanceof StarMatchInfo) {
                    StarMatchInfo starMatchInfo = (StarMatchInfo) dataObj;
                    matchTv.setVisibility(View.VISIBLE);
                    titleTv.setText(starMatchInfo.getName());
                    String player = starMatchInfo.getPalyers();
                    String result = starMatchInfo.getResult();
                    // Without a result, the raw players string is shown whatever the matchType.
                    if (TextUtils.isEmpty(result)) {
                        matchTv.setText(player);
                    } else {
                        // For matchType "1", players "A-B" and result "2:1" become "A  2 - 1  B";
                        // players that do not split in two show the result alone.
                        if (TextUtils.equals(starMatchInfo.matchType, "1")) {
                            matchTv.setText(result);
                            if (player != null && player.contains("-")) {
                                String[] playerArray = player.split("-");
                                if (playerArray != null && playerArray.length == 2) {
                                    // replace turns every colon in the result into a spaced dash,
                                    // so "3:0" becomes "3 - 0".
                                    matchTv.setText(playerArray[0] + "  " + result.replace(":", " - ") + "  " + playerArray[1]);
                                }
                            }
                        } else {
                            matchTv.setText(result);
                        }
                    }
                    dateTv.setText(starMatchInfo.getDate());
                    locationTv.setText(starMatchInfo.getCity() + " " + starMatchInfo.getAddress());
                } else if (dataObj instanceof StarTripInfo) {
                    StarTripInfo starTripInfo = (StarTripInfo) dataObj;
                    // Trips have no score line, so matchTv is hidden here and made visible again
                    // when the holder is rebound to a match.
                    matchTv.setVisibility(View.GONE);
                    titleTv.setText(starTripInfo.getName());
                    dateTv.setText(starTripInfo.getDate());
                    locationTv.setText(starTripInfo.getAddress());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
