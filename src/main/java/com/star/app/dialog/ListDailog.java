/*
 * Bottom-sheet list of choices. The constructor inflates and binds the layout, builds a
 * full-width, cancelable dialog anchored to the bottom, and wires the cancel text to dismiss.
 * setItems stores a list and rebuilds the content area with one centred TextView per item,
 * separated by thin dividers. Each item reports its code to the DialogItemCallback. An item tap
 * does not close the dialog, and show and dismiss do nothing when the dialog is already in the
 * requested state.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.bean.ListDialogItemInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.DialogItemCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ScreenSupport;

import java.util.ArrayList;

/**
 * @desc: ListDialog弹框
 */

public class ListDailog {

    @BindView(R.id.cancle_tv)
    TextView cancleTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_divide_view)
    View titleDivide;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;

    private Context context = null;
    private DialogItemCallback listener = null;
    private Dialog dialog = null;
    private ArrayList<ListDialogItemInfo> items = null;

    public ListDailog(Context context, DialogItemCallback listener) {
        this.context = context;
        this.listener = listener;
        initView();
    }

    /**
     * Rows are rebuilt straight away, so this works both before and after show.
     */
    public void setItems(ArrayList<ListDialogItemInfo> items) {
        this.items = items;
        populateItems();
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.list_dialog_layout, null);
        ButterKnife.bind(ListDailog.this, view);
        dialog = new Dialog(context, R.style.ListDialogIOSStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // Anchors the dialog to the bottom-left corner, and the width below spans the full screen,
        // so it sits as a bottom sheet.
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);

        //设置宽度为屏幕宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenSupport.SCREEN_WIDTH;
        dialog.getWindow().setAttributes(lp);
        cancleTv.setOnClickListener(new SafeClickListener(new ClickCallback() {
            @Override
            public void _onClick(View v) {
                if (v.getId() == R.id.cancle_tv) {
                    dismiss();
                }
            }
        }));

    }

    private void populateItems() {
        // Returning before removeAllViews means a null or empty list leaves the previous rows on
        // screen.
        if (items == null || items.size() <= 0) {
            return;
        }

        // Clearing first makes repeated setItems calls replace the rows rather than append to
        // them.
        contentLayout.removeAllViews();

        // Seven or more items cap the content area at half the screen height, so a 1920-pixel
        // screen gives 960 pixels.
        if (items.size() >= 7) {
            //超过6个选项时，控件只显示1/2屏幕
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            lp.height = ScreenSupport.SCREEN_HEIGHT / 2;
            contentLayout.setLayoutParams(lp);
        }
        for (int i = 0; i < items.size(); i++) {
            // Declared final so the click callback below can capture this item and report its
            // code.
            final ListDialogItemInfo item = items.get(i);
            TextView tv = new TextView(context);
            tv.setText(item.getText());
            // The unit is set to raw pixels so the dimension value is applied as it is.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimensionPixelSize(R.dimen.font_size_16));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, AppUtils.getDimensionPixelSize(R.dimen.dimen_size_20), 0, AppUtils.getDimensionPixelSize(R.dimen.dimen_size_20));
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    // The listener is checked on each tap, so a null callback just makes taps do
                    // nothing.
                    if(listener != null) {
                        listener.onItemClick(item.getCode());
                    }
                }
            }));
            contentLayout.addView(tv);
            //添加分割线（最后一个条目下面不加分割线）
            View divide = null;
            // Dividers go only between rows, so three items get two dividers, after the first and
            // the second.
            if (i < items.size() - 1) {
                divide = new View(context);
            }
            if (divide != null) {
                divide.setBackgroundColor(0xFFDBDBDB);
                divide.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getDimensionPixelSize(R.dimen.divide_height)));
                contentLayout.addView(divide);
            }
        }
    }
}
