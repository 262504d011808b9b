/*
 * Draws one month entry and reports taps on it. bindMonth styles the entry by whether its position
 * equals selectPosition, and gives the "本月" entry its own label and a default highlight. It then
 * attaches a click handler that passes the month and its position to the listener from the
 * constructor.
 */
package com.star.app.starhomepage.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.MonthInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.MonthClickListener;
import com.star.app.listener.SafeClickListener;

/**
 * 行程/赛事的月份处理
 */
@Deprecated
public class MonthViewHolder extends BaseViewHolder {

    @BindView(R.id.month_tv)
    TextView monthTv;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    /**
     * May be null; taps are then ignored.
     */
    private MonthClickListener monthListener = null;


    public MonthViewHolder(View itemView, MonthClickListener monthListener) {
        super(itemView);
        this.monthListener = monthListener;
    }

    public void bindMonth(final MonthInfo monthInfo, final int position, int selectPosition) {
        if (monthInfo != null) {
            final String month = monthInfo.month;
            // The typeface is reset to normal first because the holder may be reused from a
            // selected entry. Only the selected branch makes it bold again.
            monthTv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            if (selectPosition == position) {
                monthTv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                monthTv.setTextColor(0xFF00C3C3);
            } else {
                monthTv.setTextColor(0xFF666666);
            }
            if ("本月".equals(month)) {
                monthTv.setText(month);
                // When selectPosition is -1, no position matches it, and the "本月" entry is drawn
                // as if it were selected.
                if (selectPosition == -1) {
                    monthTv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    monthTv.setTextColor(0xFF00C3C3);
                }
            } else {
                // Other months get the 月 suffix, so "3" shows as "3月".
                monthTv.setText(month + "月");
            }
            rootLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    if (monthListener != null) {
                        // position is the value captured at bind time, not the holder's current
                        // adapter position.
                        monthListener.onMonthClick(monthInfo, position);
                    }
                }
            }));
        }
    }
}
