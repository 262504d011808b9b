/*
 * Shows one country name in the followed-country selector, enlarges the name at the selected
 * position and reports taps to an AttentionCountryListener with the country and its position.
 */
package com.star.app.attention.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.CountryInfo;
import com.star.app.listener.AttentionCountryListener;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;

/**
 * 关注的国家
 */
public class AttentionCountryViewHolder extends BaseViewHolder {

    @BindView(R.id.name_tv)
    TextView nameTv;

    private AttentionCountryListener listener = null;

    public AttentionCountryViewHolder(View view, AttentionCountryListener l) {
        super(view);
        listener = l;
    }

    public void bindCountry(final CountryInfo countryInfo, final int position, int sel) {
        if (countryInfo != null) {
            nameTv.setText(countryInfo.name);
            // Only the row whose position equals sel gets 23 (TextView.setTextSize uses sp). For
            // example, sel 2 enlarges row 2 and a sel of -1 enlarges none. Both branches set a
            // size, so a recycled row drops an old enlargement.
            if (position == sel) {
                nameTv.setTextSize(23);
            } else {
                nameTv.setTextSize(16);
            }

            nameTv.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    if (listener != null) {
                        listener.onCountryClick(countryInfo, position);
                    }
                }
            }));
        }
    }

}
