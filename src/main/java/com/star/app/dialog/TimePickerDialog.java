/*
 * Shows a full-width bottom dialog with hour and minute wheels and hands the selected hour and
 * minute texts, joined by a colon, to an OnDatePickedListener. Wheel contents come from two
 * string-array resources; bindData loads them, configures the wheels and positions them from
 * currentTime. The constructor binds once, and setTime stores a new time, shows the dialog and
 * binds again so the wheels reflect that time. The confirm button dismisses the dialog and reports
 * getSelectedTime, while the close button only dismisses it.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.star.app.widgets.pickerview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerDialog implements ClickCallback {
    @BindView(R.id.close_layout)
    RelativeLayout closeLayout;
    @BindView(R.id.ensure_layout)
    RelativeLayout ensureLayout;
    @BindView(R.id.options1)
    WheelView options1;
    @BindView(R.id.options2)
    WheelView options2;

    private Context context = null;
    private List<String> hours = null;
    private List<String> minutes = null;
    private Dialog dialog = null;
    private OnDatePickedListener listener = null;
    private String initialTime = null;//最初的时间，该界面显示的时间
    private String currentTime = null;//该界面每次显示的时间

    public TimePickerDialog(Context context, OnDatePickedListener listener, String initialTime) {
        this.context = context;
        this.listener = listener;
        this.initialTime = initialTime;
        this.currentTime = initialTime;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker, null);
        ButterKnife.bind(this, view);
        bindData();
        bindClicks();
        dialog = new Dialog(context, R.style.ListDialogIOSStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // Full screen width with BOTTOM | LEFT gravity anchors the dialog along the bottom edge;
        // back presses and outside touches close it without reporting a time.
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = ScreenSupport.SCREEN_WIDTH;
        dialog.getWindow().setAttributes(attributes);
    }

    private void bindData() {
        String[] hrsArr = AppUtils.getStringArray(R.array.contribute_hour_arr);
        // A missing array leaves its list null, so its wheel gets no adapter from this call and
        // getSelectedTime returns null.
        if (hrsArr != null)
            hours = Arrays.asList(hrsArr);

        String[] minArr = AppUtils.getStringArray(R.array.contribute_min_sec_arr);
        if (minArr != null)
            minutes = Arrays.asList(minArr);

        configureWheels();

        int hourPos = 0;
        int minPos = 0;

        try {
            // currentTime starts with "HH:mm" (a trailing ":ss" is ignored), the form this dialog
            // hands back. For example "08:30" selects hour position 8 and
            // minute position 30, which assumes each list starts at zero with one entry per value.
            // Null or unparsable text leaves both positions at 0.
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            Date date = dateFormat.parse(currentTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            hourPos = calendar.get(Calendar.HOUR_OF_DAY);
            minPos = calendar.get(Calendar.MINUTE);
        }catch(Exception e){
            e.printStackTrace();
        }

        // The parsed hour and minute are used directly as wheel positions, so each array needs an
        // entry at every index a time can produce, up to 23 for hours and 59 for minutes.
        if (hours != null && hours.size() > 0) {
            options1.setAdapter(new ListWheelAdapter<>(hours));
            options1.setCurrentItem(hourPos);
        }
        if (minutes != null && minutes.size() > 0) {
            options2.setAdapter(new ListWheelAdapter<>(minutes));
            options2.setCurrentItem(minPos);
        }
    }

    private void bindClicks() {
        closeLayout.setOnClickListener(new SafeClickListener(this));
        ensureLayout.setOnClickListener(new SafeClickListener(this));
    }

    private void configureWheels() {
        // Both wheels get the same settings: wide line spacing, non-cyclic scrolling and seven
        // visible rows, so each list stops at its first and last items.
        options1.setLineSpacingMultiplier(4);
        options2.setLineSpacingMultiplier(4);

        options1.setIsOptions(true);
        options2.setIsOptions(true);

        options1.setCyclic(false);
        options2.setCyclic(false);

        options1.setItemsVisible(7);
        options2.setItemsVisible(7);
    }

    /**
     * Joins the item texts at the wheels' current positions with a colon, e.g. items 08 and 30
     * give 08:30; returns null when either list is absent or empty.
     */
    private String getSelectedTime() {
        String time = null;
        if (hours == null || hours.size() <= 0 || minutes == null || minutes.size() <= 0 || hours == null || hours.size() <= 0) {
            return time;
        }
        time = hours.get(options1.getCurrentItem()) + ":" + minutes.get(options2.getCurrentItem());
        return time;
    }

    /**
     * Only this method opens the dialog; it shows first and then rebinds so the wheels move to the
     * new time, and if the dialog is already showing the time is stored but the wheels are not
     * moved.
     */
    public void setTime(String time) {
        this.currentTime = time;
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            bindData();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void _onClick(View view) {
        if (view.getId() == R.id.close_layout) {
            dismiss();
        } else if (view.getId() == R.id.ensure_layout) {
            // The dialog closes before the listener runs, and the listener may receive null when
            // no time can be built.
            dismiss();
            if (listener != null) {
                listener.onPicked(getSelectedTime());
            }
        }
    }
}
