/*
 * Shows a province wheel and a city wheel in a full-width dialog at the bottom of the screen. The
 * builder collects the context, listener, title and row spacing. build() inflates the layout,
 * makes both wheels centred and non-cyclic, and wires the province wheel so that each settled
 * selection rebuilds the city wheel from the matching inner list. Call setPicker before show(),
 * with the i-th city list belonging to the i-th province. Either button dismisses the dialog;
 * confirm first reports both names, with an empty city when the province has none.
 */
package com.star.app.widgets.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.star.app.R;
import com.star.app.bean.ProvinceJsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市选择器：a bottom panel with a province wheel and a city wheel; the city wheel follows the
 * province. 确定 reports the chosen names and closes it, 取消 only closes it.
 */
public class OptionsPickerView implements View.OnClickListener {
    private final Dialog dialog;
    private final WheelView options1;
    private final WheelView options2;
    private final OnOptionsSelectListener listener;
    /**
     * Starts empty, so a confirm before setPicker finds no provinces and only closes the dialog.
     */
    private List<ProvinceJsonBean> provinces = new ArrayList<>();
    /**
     * Starts empty, so showCities gives an empty city wheel until setPicker supplies lists.
     */
    private List<? extends List<String>> cities = new ArrayList<>();

    private OptionsPickerView(OptionsPickerBuilder builder) {
        listener = builder.listener;
        View view = LayoutInflater.from(builder.context).inflate(R.layout.options_picker_layout, null);
        ((TextView) view.findViewById(R.id.options_title_tv)).setText(builder.title);
        view.findViewById(R.id.options_cancel_tv).setOnClickListener(this);
        view.findViewById(R.id.options_confirm_tv).setOnClickListener(this);
        options1 = view.findViewById(R.id.options1);
        options2 = view.findViewById(R.id.options2);
        WheelView[] wheels = {options1, options2};
        for (WheelView wheel : wheels) {
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            wheel.setIsOptions(true);
            wheel.setCyclic(false);
        }
        options1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The province wheel calls this only after it rests on a different row. The city
                // wheel is then rebuilt for that province and put back on its first city.
                showCities(index);
            }
        });

        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // A tap outside the panel closes it without calling the listener, like cancel.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as the two wheels need.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 设置省份和每个省份的城市（cities.get(i)是第i个省份的城市）
     */
    public void setPicker(List<ProvinceJsonBean> provinces, List<? extends List<String>> cities) {
        this.provinces = provinces;
        this.cities = cities;
        List<String> names = new ArrayList<>();
        for (ProvinceJsonBean province : provinces) {
            names.add(province.getPickerViewText());
        }
        options1.setAdapter(new ListWheelAdapter<>(names));
        // setAdapter alone keeps the wheel's old index, clamped to the new count. Forcing row 0
        // keeps the province wheel in step with showCities(0) below. Without it, a picker last
        // left on province 5 would show province 5 next to the first province's cities.
        options1.setCurrentItem(0);
        showCities(0);
    }

    private void showCities(int provinceIndex) {
        // An index past the end of the city lists gives an empty wheel instead of an exception.
        // For example, 3 provinces with only 2 city lists show no cities for the third.
        List<String> list = provinceIndex < cities.size() ? cities.get(provinceIndex) : new ArrayList<String>();
        options2.setAdapter(new ListWheelAdapter<>(list));
        // The previous city index may not exist in the new list, so the wheel always restarts at
        // the top.
        options2.setCurrentItem(0);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // With no provinces there is nothing to report, so confirm then behaves like cancel. A
        // missing listener also skips the report.
        if (v.getId() == R.id.options_confirm_tv && listener != null && !provinces.isEmpty()) {
            int provinceIndex = options1.getCurrentItem();
            int cityIndex = options2.getCurrentItem();
            String province = provinces.get(provinceIndex).getPickerViewText();
            String city = "";
            // Both checks guard against short or empty city lists. If the province's list is
            // empty, cityIndex 0 is not below size 0, so city stays "".
            if (provinceIndex < cities.size() && cityIndex < cities.get(provinceIndex).size()) {
                city = cities.get(provinceIndex).get(cityIndex);
            }
            listener.onOptionsSelect(province, city, v);
        }
        // Reached for both buttons, after the listener has run in the confirm case.
        dialog.dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(String province, String city, View v);
    }

    public static class OptionsPickerBuilder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        /**
         * Passed to each wheel in the constructor. WheelView clamps it to the range 1 to 4.
         */
        private float lineSpacingMultiplier = 2f;

        public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerBuilder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
            this.lineSpacingMultiplier = multiplier;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
