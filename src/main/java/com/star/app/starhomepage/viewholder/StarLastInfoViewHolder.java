/*
 * Shows a StarLastMatchInfo or StarLastTripInfo item under a heading text chosen by its type. A
 * match sets the heading "最近比赛", puts the players in the title and the match name in the second
 * line. A trip sets "最近行程", hides that second line and puts its own name in the title. Both join
 * city and address with " | ".
 */
package com.star.app.starhomepage.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.StarLastMatchInfo;
import com.star.app.bean.StarLastTripInfo;

/**
 * 明星的最近行程/赛事的展示
 */
@Deprecated
public class StarLastInfoViewHolder extends BaseViewHolder {

    @BindView(R.id.divide_name_tv)
    TextView divideNameTv;
    @BindView(R.id.last_info_title_tv)
    TextView titleTv;
    @BindView(R.id.last_match_tv)
    TextView matchTv;
    @BindView(R.id.last_time_tv)
    TextView timeTv;
    @BindView(R.id.last_location_tv)
    TextView locationTv;

    public StarLastInfoViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Null or any other type leaves every view as it was.
     */
    public void bindInfo(Object dataObj) {
        if (dataObj != null) {
            if (dataObj instanceof StarLastMatchInfo) {
                matchTv.setVisibility(View.VISIBLE);
                StarLastMatchInfo starMatchInfo = (StarLastMatchInfo) dataObj;
                divideNameTv.setText("最近比赛");
                titleTv.setText(starMatchInfo.getPalyers());
                matchTv.setText(starMatchInfo.getName());
                timeTv.setText(starMatchInfo.getDate());
                locationTv.setText(starMatchInfo.getCity() + " | " + starMatchInfo.getAddress());
            } else if (dataObj instanceof StarLastTripInfo) {
                // This is hidden for trips and shown again in the match branch, so a reused holder
                // switches between the two layouts.
                matchTv.setVisibility(View.GONE);
                divideNameTv.setText("最近行程");
                StarLastTripInfo starTripInfo = (StarLastTripInfo) dataObj;
                titleTv.setText(starTripInfo.getName());
                timeTv.setText(starTripInfo.getDate());
                locationTv.setText(starTripInfo.getCity() + " | " + starTripInfo.getAddress());
            }
        }
    }
}
