/*
 * Bottom-sheet date picker built from three wheels for year, month and day. Their labels end in
 * one unit character, which the code strips off when it parses or reports a value. Construction
 * inflates and binds the views, then initData parses the starting date and fills and positions the
 * wheels, then initListeners wires the buttons and wheel changes, and only then is the full-width
 * dialog built. A change of year or month rebuilds the day list from Calendar. The today button
 * reports the constructor's date, and the ensure button reports the wheels as "yyyy-MM-dd".
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.OnDatePickedListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ScreenSupport;
import com.star.app.widgets.pickerview.ListWheelAdapter;
import com.star.app.widgets.pickerview.OnItemSelectedListener;
import com.star.app.widgets.pickerview.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @desc:日期选择器对话框
 */

public class DatePickerDialog implements ClickCallback {
    @BindView(R.id.close_layout)
    RelativeLayout closeLayout;
    @BindView(R.id.today_layout)
    RelativeLayout todayLayout;
    @BindView(R.id.ensure_layout)
    RelativeLayout ensureLayout;
    @BindView(R.id.options1)
    WheelView options1;
    @BindView(R.id.options2)
    WheelView options2;
    @BindView(R.id.options3)
    WheelView options3;

    private Context context = null;
    private List<String> years = null;
    private List<String> months = null;
    private ArrayList<String> days = null;
    private Dialog dialog = null;
    private OnDatePickedListener listener = null;
    private String originalDate = null;  //原始日期（用于今天按钮的监听回调）
    private String selectedDate = null;  //选择的日期。用于恢复用户选择的日期
    /**
     * These are the wanted wheel positions handed to updateMonths and updateDays, which reset them
     * to 0 when they fall outside the list.
     */
    private int monthIndex = 0;
    private int dayIndex = 0;
    private int dateType = 1; // 年份列表：1 - year_arr  2 - contribute_year_arr

    public DatePickerDialog(Context context, OnDatePickedListener listener,
                            String date, int dateType) {
        this.context = context;
        this.listener = listener;
        this.originalDate = date;
        this.selectedDate = date;
        this.dateType = dateType;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        // Binding must come before initData, because initData configures the wheel fields straight
        // away.
        ButterKnife.bind(DatePickerDialog.this, view);
        initData();
        initListeners();
        dialog = new Dialog(context, R.style.ListDialogIOSStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);

        //设置宽度为屏幕宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenSupport.SCREEN_WIDTH;
        dialog.getWindow().setAttributes(lp);
    }

    private void initData() {
        String[] yearArr = null;
        // Only 2 selects contribute_year_arr; every other value falls back to year_arr.
        if (dateType == 2) {
            yearArr = AppUtils.getStringArray(R.array.contribute_year_arr);
        } else {
            yearArr = AppUtils.getStringArray(R.array.year_arr);
        }

        // If the array is null, years stays null and every year-dependent step below is skipped.
        if (yearArr != null) {
            years = Arrays.asList(yearArr);
        }


        String[] monthsArr = AppUtils.getStringArray(R.array.month_arr);

        if (monthsArr != null) {
            months = Arrays.asList(monthsArr);
        }

        initWheelViews();

        // If parsing fails these stay 0. That gives month index -1 and day index -1, which
        // updateMonths and updateDays reset to the first entry, and year 0 is not in the list, so
        // the year wheel opens on index 0.
        int year = 0;
        int month = 0;
        int day = 0;
        try {
            SimpleDateFormat sdf = null;
            // A date like "2019年-05月-08日" uses the first pattern, and "2019-05-08" uses the
            // second.
            if (selectedDate.contains("年")) {
                sdf = new SimpleDateFormat("yyyy年-MM月-dd日");
            } else {
                sdf = new SimpleDateFormat("yyyy-MM-dd");
            }
            Date date = sdf.parse(selectedDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so adding 1 turns May into 5.
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (years != null && years.size() > 0) {
            options1.setAdapter(new ListWheelAdapter<>(years));
            // Opens on the parsed year when the list has it; otherwise index 0 is used.
            if (years.contains(year + "年")) {
                options1.setCurrentItem(years.indexOf(year + "年"));
            } else {
                options1.setCurrentItem(0);
            }
        }

        if (months != null && months.size() > 0) {
            // Turns the one-based month into a wheel index, so month 5 selects index 4.
            monthIndex = month - 1;
            updateMonths();
        }

        if (years != null && years.size() > 0 && months != null && months.size() > 0) {
            // The day list is taken from the wheels' current year and month, not from the parsed
            // values, so it still fits when the parsed year was missing and index 0 was used.
            days = getDaysOfMonth(years.get(options1.getCurrentItem()), months.get(options2.getCurrentItem()));
            if (days != null && days.size() > 0) {
                // A parsed day 31 in a 30-day month gives index 30, which is past the end, so
                // updateDays falls back to the first day.
                dayIndex = day - 1;
                updateDays();
            }
        }
    }

    private void initListeners() {
        //控制按钮
        closeLayout.setOnClickListener(new SafeClickListener(DatePickerDialog.this));
        todayLayout.setOnClickListener(new SafeClickListener(DatePickerDialog.this));
        ensureLayout.setOnClickListener(new SafeClickListener(DatePickerDialog.this));

        if (years != null && years.size() > 0) {
            //年选择变化
            options1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    //month
                    if (months != null && months.size() > 0) {
                        // Keeps the month wheel where it is and resets its adapter. The day list
                        // is rebuilt for the new year, so February moves between 28 and 29 days,
                        // and the current day is kept unless it now lies past the end.
                        monthIndex = options2.getCurrentItem();
                        updateMonths();
                        //day
                        days = getDaysOfMonth(years.get(options1.getCurrentItem()), months.get(monthIndex));
                        dayIndex = options3.getCurrentItem();
                        updateDays();
                    }
                }
            });
        }

        if (months != null && months.size() > 0) {
            //月选择变化
            options2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    //day
                    days = getDaysOfMonth(years.get(options1.getCurrentItem()),
                            months.get(options2.getCurrentItem()));
                    if (days != null && days.size() > 0) {
                        updateDays();
                    }
                }
            });
        }
    }

    private void initWheelViews() {
        //设置滚轮
        options1.setLineSpacingMultiplier(4);
        options2.setLineSpacingMultiplier(4);
        options3.setLineSpacingMultiplier(4);

        options1.setIsOptions(true);
        options2.setIsOptions(true);
        options3.setIsOptions(true);

        options1.setCyclic(false);
        options2.setCyclic(false);
        options3.setCyclic(false);

        options1.setItemsVisible(7);
        options2.setItemsVisible(7);
        options3.setItemsVisible(7);
    }

    private void updateMonths() {
        //month
        if (monthIndex < 0 || monthIndex >= months.size()) {
            monthIndex = 0;
        }
        // A fresh adapter is set on each call and replaces the previous list.
        options2.setAdapter(new ListWheelAdapter<>(months));
        options2.setCurrentItem(monthIndex);
    }


    private void updateDays() {
        //day
        if (dayIndex < 0 || dayIndex >= days.size()) {
            dayIndex = 0;
        }
        options3.setAdapter(new ListWheelAdapter<>(days));
        options3.setCurrentItem(dayIndex);
    }

    /**
     * Returns null when the year or month list is empty. This is the value the ensure button
     * passes on.
     */
    private String getSelectedDate() {
        //返回当前选择的日期
        if (years != null && years.size() > 0) {
            if (months != null && months.size() > 0) {
                if (years != null && years.size() > 0) {
                    String year = years.get(options1.getCurrentItem());
                    // Drops the unit character, so "2019年" becomes "2019".
                    year = year.substring(0, year.length() - 1);

                    String month = months.get(options2.getCurrentItem());
                    month = month.substring(0, month.length() - 1);

                    String day = days.get(options3.getCurrentItem());
                    // Day labels come from getDaysOfMonth, so "8日" has length 2 and becomes "08",
                    // while "18日" becomes "18". The month text is used as the array provides it.
                    day = (day.length() == 2 ? "0" : "") + day.substring(0, day.length() - 1);
                    return year + "-" + month + "-" + day;

                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The date is re-parsed and the wheels are re-seeded only when the dialog is not showing.
     * While it is open, only selectedDate changes. The listeners from construction stay in place,
     * and originalDate is not updated.
     */
    public void setDate(String date) {
        selectedDate = date;
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            initData();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public ArrayList<String> getDaysOfMonth(String year, String month) {
        //拿到年月
        int y = Integer.parseInt(year.substring(0, year.length() - 1));
        int m = Integer.parseInt(month.substring(0, month.length() - 1));
        ArrayList<String> days = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, m - 1);
        // Setting day 1 keeps the date inside the chosen month before the roll, whatever day
        // Calendar.getInstance started on.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // roll wraps within the month without changing it, so day 1 minus one becomes the last
        // day: 29 for February 2020 and 28 for February 2019.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);     //月的最大天数
        //add days
        if (dayOfMonth > 0) {
            for (int i = 1; i <= dayOfMonth; i++) {
                days.add(i + "日");
            }
        }
        return days;
    }

    @Override
    public void _onClick(View v) {
        // Each button dismisses the dialog before calling the listener.
        if (v.getId() == R.id.close_layout) {
            this.dismiss();
        } else if (v.getId() == R.id.today_layout) {
            this.dismiss();
            if (listener != null) {
                // Reports the date given to the constructor, whatever the wheels currently show.
                listener.onPicked(originalDate);
            }
        } else if (v.getId() == R.id.ensure_layout) {
            this.dismiss();
            if (listener != null) {
                // May pass null when the year or month list is empty.
                listener.onPicked(getSelectedDate());
            }
        }
    }
}
