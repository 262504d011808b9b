/*
 * Sets the section label of a divider row in the followed-country list.
 */
package com.star.app.attention.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;

/**
 * 关注国家列表的分隔线
 */
public class DivideViewHolder extends BaseViewHolder {

    @BindView(R.id.divide_name_tv)
    TextView divideNameTv;

    public DivideViewHolder(View view) {
        super(view);
    }

    public void bindDivide(String lable) {
        // An empty or null label leaves the text a recycled holder showed before.
        if (!TextUtils.isEmpty(lable)) {
            divideNameTv.setText(lable);
        }
    }

}
