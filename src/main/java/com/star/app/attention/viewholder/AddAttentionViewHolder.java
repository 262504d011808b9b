/*
 * Fills one country row of a follow list with its flag image, name, description and a follow
 * button whose text and background reflect the country's state. Each bind wires two click targets,
 * the whole row and the button. Both forward to the AddAttentionListener given at construction,
 * and the button also passes the adapter position. A null country leaves the views and their
 * listeners as the previous bind left them.
 */
package com.star.app.attention.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.CountryInfo;
import com.star.app.listener.AddAttentionListener;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.StringUtils;
import com.star.app.widgets.ShapedImageView;

/**
 * 添加关注
 */
public class AddAttentionViewHolder extends BaseViewHolder {

    /**
     * The fields are package-private rather than private because
     * AddAttentionViewHolder_ViewBinding assigns them directly.
     */
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    @BindView(R.id.country_iv)
    ShapedImageView countryIv;

    @BindView(R.id.country_tv)
    TextView countryTv;

    @BindView(R.id.desc_tv)
    TextView descTv;

    @BindView(R.id.attent_tv)
    TextView attentTv;

    private AddAttentionListener listener = null;

    public AddAttentionViewHolder(View itemView, AddAttentionListener l) {
        super(itemView);
        listener = l;
    }

    public void bindCountry(Context context, final CountryInfo country, final int position) {
        if (country != null) {
            // The flag address is a fixed host prefix with country.image appended as is.
            ImageLoader.loadImage(context, countryIv, "http://www.flags.example" + country.image, R.drawable.flag_large_placeholder, R.drawable.flag_large_placeholder, true);
            countryTv.setText(country.name);
            descTv.setText(country.desc);

            // A state of 0 shows the follow button and any other number shows the followed style.
            // A null or non-numeric state shows the follow button too.
            if (!StringUtils.isNumeric(country.state) || Integer.parseInt(country.state) == 0) {
                // The || above short-circuits, so Integer.parseInt only ever sees strings that
                // StringUtils.isNumeric accepted. A state of "2" skips this branch and gets the
                // followed style.
                attentTv.setText("+ 关注");
                attentTv.setBackgroundResource(R.drawable.shape_login_focus);
            } else {
                attentTv.setText("已关注");
                attentTv.setBackgroundResource(R.drawable.shape_login_default);
            }

            rootLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    if (listener != null) {
                        listener.onCountryClick(country);
                    }
                }
            }));

            // position is captured at bind time, so the listener receives the index this row had
            // when it was last bound.
            attentTv.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    if (listener != null) {
                        listener.onAttentClick(country, position);
                    }
                }
            }));
        }
    }

}
