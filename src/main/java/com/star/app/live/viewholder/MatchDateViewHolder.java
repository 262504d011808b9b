/*
 * Renders a one-week date strip of seven day cells and reports taps to a DateSelectListener.
 * bindDates takes seven date strings, shows each cell's day of month, picks that cell's background
 * from the selected and current dates, and gives each cell a click handler. A click passes the
 * tapped date and its position from indexOfDate to the listener passed to the constructor.
 * bindDates can be called again on a recycled holder: it overwrites the text, background and click
 * listener of all seven cells.
 */
package com.star.app.live.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.DateSelectListener;
import com.star.app.listener.SafeClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MatchDateViewHolder extends BaseViewHolder {

    @BindView(R.id.week_day_layout1)
    RelativeLayout layout1;

    @BindView(R.id.week_day_tv1)
    TextView tv1;
    @BindView(R.id.week_day_layout2)
    RelativeLayout layout2;

    @BindView(R.id.week_day_tv2)
    TextView tv2;
    @BindView(R.id.week_day_layout3)
    RelativeLayout layout3;

    @BindView(R.id.week_day_tv3)
    TextView tv3;
    @BindView(R.id.week_day_layout4)
    RelativeLayout layout4;

    @BindView(R.id.week_day_tv4)
    TextView tv4;
    @BindView(R.id.week_day_layout5)
    RelativeLayout layout5;

    @BindView(R.id.week_day_tv5)
    TextView tv5;
    @BindView(R.id.week_day_layout6)
    RelativeLayout layout6;

    @BindView(R.id.week_day_tv6)
    TextView tv6;
    @BindView(R.id.week_day_layout7)
    RelativeLayout layout7;

    @BindView(R.id.week_day_tv7)
    TextView tv7;

    /**
     * Set once in the constructor; it may be null, which is why each click handler checks it
     * before calling.
     */
    private DateSelectListener listener = null;

    public MatchDateViewHolder(View itemView, DateSelectListener listener) {
        super(itemView);
        this.listener = listener;
    }

    // Expects exactly seven "yyyy-MM-dd" dates, one per day cell of the week row
    public void bindDates(List<String> dateList,int selectIndex, String selectedDate, String currentDate) {
        // Any list that is null or does not hold exactly seven entries is ignored, leaving every
        // cell as it was from the previous bind.
        if (dateList != null && dateList.size() == 7) {
            try {
                for (int index = 0; index < dateList.size(); index++) {
                    String date = dateList.get(index);
                    // SimpleDateFormat is lenient by default, so an out-of-range day rolls into
                    // the next month instead of failing. A null, empty or badly formed string
                    // throws here, and the catch below then ends the whole loop.
                    Date parsedDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
                    // getDate gives the day of month in the default time zone with no zero
                    // padding, so a string ending in "-07" shows as "7".
                    String itemDate =parsedDate.getDate()+"";
                    if (!TextUtils.isEmpty(date)) {
                        // The list position picks the cell: index 0 goes to tv1/layout1 and so on
                        // up to index 6 for tv7/layout7.
                        switch (index) {
                            case 0:
                                tv1.setText(itemDate);
                                // The focus background needs the cell's date to equal both
                                // selectedDate and currentDate. Otherwise the cell gets the
                                // default background only if its position equals selectIndex, and
                                // every other cell is transparent. For example, with selectIndex 2
                                // and selectedDate equal to currentDate and to the date at index
                                // 4, cell 5 gets focus, cell 3 gets the default background, and
                                // the other five are transparent.
                                if (TextUtils.equals(date, selectedDate) && TextUtils.equals(selectedDate,currentDate)) {
                                    tv1.setBackgroundResource(R.drawable.shape_live_date_focus);
                                } else if (index == selectIndex) {
                                    tv1.setBackgroundResource(R.drawable.shape_live_date_default);
                                } else {
                                    tv1.setBackgroundColor(0x00000000);
                                }
                                // Each bind replaces the cell's previous click listener. The
                                // anonymous callback captures this iteration's date and the
                                // dateList passed in, so a later tap reports those values.
                                layout1.setOnClickListener(new SafeClickListener(new ClickCallback() {
                                    @Override
                                    public void _onClick(View view) {
                                        if (listener != null) {
                                            // The index is looked up again from the date rather
                                            // than taken from the cell position, so duplicate
                                            // dates in the list report the first matching
                                            // position.
                                            listener.onDateSelected(date, indexOfDate(dateList,date));
                                        }
                                    }
                                }));
                                break;
                            // Cases 1 to 6 repeat case 0 for cells 2 to 7, so a change to the
                            // highlight or click rules has to be made in all seven branches.
                            case 1:
                                tv2.setText(itemDate);
                                if (TextUtils.equals(date, selectedDate) && TextUtils.equals(selectedDate, currentDate)) {
                                    tv2.setBackgroundResource(R.drawable.shape_live_date_focus);
                                }else if (index == selectIndex) {
                                    tv2.setBackgroundResource(R.drawable.shape_live_date_default);
                                }else {
                                    tv2.setBackgroundColor(0x00000000);
                                }
                                layout2.setOnClickListener(new SafeClickListener(new ClickCallback() {
                                    @Override
                                    public void _onClick(View view) {
                                        if (listener != null) {
                                            listener.onDateSelected(date, indexOfDate(dateList,date));
                                        }
                                    }
                                }));
                                break;
                            case 2:
                                tv3.setText(itemDate);
                                if (TextUtils.equals(date, selectedDate) && TextUtils.equals(selectedDate, currentDate)) {
                                    tv3.setBackgroundResource(R.drawable.shape_live_date_focus);
                                }else if (index == selectIndex) {
                                    tv3.setBackgroundResource(R.drawable.shape_live_date_default);
                                } else {
                                    tv3.setBackgroundColor(0x00000000);
                                }
                                layout3.setOnClickListener(new SafeClickListener(new ClickCallback() {
                                    @Override
                                    public void _onClick(View view) {
                                        if (listener != null) {
                                            listener.onDateSelected(date,indexOfDate(dateList,date));
                                        }
                                    }
                                }));
                                break;
                            case 3:
                                tv4.setText(itemDate);
                                if (TextUtils.equals(date, selectedDate) && TextUtils.equals(selectedDate, currentDate)) {
                                    tv4.setBackgroundResource(R.drawable.shape_live_date_focus);
                                }else if (index == selectIndex) {
                                    tv4.setBackgroundResource(R.drawable.shape_live_date_default);
                                }else {
                                    tv4.setBackgroundColor(0x00000000);
                                }
                                layout4.setOnClickListener(new SafeClickListener(new ClickCallback() {
                                    @Override
                                    public void _onClick(View view) {
                                        if (listener != null) {
                                            listener.onDateSelected(date, indexOfDate(dateList,date));
                                        }
                                    }
                                }));
                                break;
                            case 4:
                                tv5.setText(itemDate);
                                if (TextUtils.equals(date, selectedDate) && TextUtils.equals(selectedDate, currentDate)) {
                                    tv5.setBackgroundResource(R.drawable.shape_live_date_focus);
                                }else if (index == selectIndex) {
                                    tv5.setBackgroundResource(R.drawable.shape_live_date_default);
                                } else {
                                    tv5.setBackgroundColor(0x00000000);
                                }
                                layout5.setOnClickListener(new SafeClickListener(new ClickCallback() {
                                    @Override
                                    public void _onClick(View view) {
                                        if (listener != null) {
                                            listener.onDateSelected(date,indexOfDate(dateList,date));
                                        }
                                    }
                                }));
                                break;
                            case 5:
                                tv6.setText(itemDate);
                                if (TextUtils.equals(date, selectedDate) && TextUtils.equals(selectedDate, currentDate)) {
                                    tv6.setBackgroundResource(R.drawable.shape_live_date_focus);
                                }else if (index == selectIndex) {
                                    tv6.setBackgroundResource(R.drawable.shape_live_date_default);
                                }else {
                                    tv6.setBackgroundColor(0x00000000);
                                }
                                layout6.setOnClickListener(new SafeClickListener(new ClickCallback() {
                                    @Override
                                    public void _onClick(View view) {
                                        if (listener != null) {
                                            listener.onDateSelected(date, indexOfDate(dateList,date));
                                        }
                                    }
                                }));
                                break;
                            // The last cell, index 6, is the seventh entry that the size check
                            // above guarantees.
                            case 6:
                                tv7.setText(itemDate);
                                if (TextUtils.equals(date, selectedDate) && TextUtils.equals(selectedDate, currentDate)) {
                                    tv7.setBackgroundResource(R.drawable.shape_live_date_focus);
                                } else if (index == selectIndex) {
                                    tv7.setBackgroundResource(R.drawable.shape_live_date_default);
                                } else {
                                    tv7.setBackgroundColor(0x00000000);
                                }
                                layout7.setOnClickListener(new SafeClickListener(new ClickCallback() {
                                    @Override
                                    public void _onClick(View view) {
                                        if (listener != null) {
                                            listener.onDateSelected(date,indexOfDate(dateList,date));
                                        }
                                    }
                                }));
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // Cells bound before the failing entry keep their new text, background and
                // listener, while later cells keep whatever they showed before.
                e.printStackTrace();
            }
        }
    }

    // Falls back to 0 when the date is not in the list
    private int indexOfDate(List<String> dateList, String date) {
        for (int j=0; j<dateList.size(); j++) {
            if (TextUtils.equals(dateList.get(j), date)) {
                return j;
            }
        }
        return 0;
    }
}
